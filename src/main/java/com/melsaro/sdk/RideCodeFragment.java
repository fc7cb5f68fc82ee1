/*
 * Shows the ride code state: the code image, a pay-mode text that opens card selection when
 * tapped, and optional campaign text in a colour given as a string. Each public setter stores its
 * value and calls show, which draws only once onCreateView has found the views, so values set
 * earlier appear when the view is built. Refreshing goes through one main-thread Runnable that
 * asks the hosting QRCodeActivity for a new code, either on the refresh tap or after the delay
 * given to refreshAfter.
 */
package com.melsaro.sdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.QrCode.QRCodeActivity;

/**
 * State 0 of the ride-code screen: the code, the pay mode it charges (tap to change it) and the
 * campaign text. The code is asked for again when it expires or when the user taps refresh.
 */
public class RideCodeFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            // The instanceof check also covers a null activity, so a run while the fragment is
            // detached does nothing.
            if (getActivity() instanceof QRCodeActivity) {
                ((QRCodeActivity) getActivity()).generateQrCode();
            }
        }
    };
    private ImageView codeImage;
    private TextView payText;
    private TextView descText;
    private Bitmap code;
    private int imageRes;
    private String payDescription = "";
    private String desc;
    private String fontColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qr_fragment_code, container, false);
        codeImage = view.findViewById(R.id.iv_qr_code);
        payText = view.findViewById(R.id.tv_qr_pay);
        descText = view.findViewById(R.id.tv_qr_desc);
        payText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((QRCodeActivity) getActivity()).openCardSelect();
            }
        });
        view.findViewById(R.id.tv_qr_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh.run();
            }
        });
        show();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops any pending refresh so it cannot fire after the views are gone.
        handler.removeCallbacks(refresh);
        super.onDestroyView();
    }

    private void show() {
        if (codeImage == null) {
            return;
        }
        // A bitmap takes precedence over an image resource; showImage clears the bitmap so the
        // resource can show.
        if (code != null) {
            codeImage.setImageBitmap(code);
        } else if (imageRes != 0) {
            codeImage.setImageResource(imageRes);
        }
        payText.setText(payDescription);
        descText.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        descText.setText(desc);
        // parseColor throws on a null or malformed colour; the exception is swallowed and the text
        // keeps its previous colour.
        try {
            descText.setTextColor(Color.parseColor(fontColor));
        } catch (Exception ignored) {
        }
    }

    /** Shows the code. */
    public void showCode(Bitmap bitmap) {
        code = bitmap;
        show();
    }

    /** Shows the pay mode the code charges. */
    public void showPayMode(String description) {
        payDescription = description;
        show();
    }

    /** Asks for a new code after the given seconds. */
    public void refreshAfter(int seconds) {
        // Replaces any earlier schedule, so only the latest call counts; zero or less just
        // cancels. E.g. 60 posts the refresh 60000 ms later.
        handler.removeCallbacks(refresh);
        if (seconds > 0) {
            handler.postDelayed(refresh, seconds * 1000L);
        }
    }

    /** Shows the campaign text in its colour (e.g. "#FF0000"). */
    public void showCampaign(String text, String color) {
        desc = text;
        fontColor = color;
        show();
    }

    /** Shows an image in place of the code (no code could be had). */
    public void showImage(int resId) {
        code = null;
        imageRes = resId;
        show();
    }
}
