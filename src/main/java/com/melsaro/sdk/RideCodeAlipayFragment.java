/*
 * Shows the ride-code screen's Alipay problem state: a message and an action button chosen by a
 * status code, plus the pay-mode text. The status may arrive before or after the view exists:
 * showStatus stores it, and show draws it once onCreateView has a view and again on every later
 * call. The button calls into the hosting QRCodeActivity, so the fragment must be attached to that
 * activity.
 */
package com.melsaro.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.QrCode.QRCodeActivity;

/**
 * State 4 of the ride-code screen: the Alipay bus code cannot be shown. 200 needs authorisation,
 * 201 needs the bus card claimed in Alipay, 202 needs Alipay installed.
 */
public class RideCodeAlipayFragment extends Fragment {
    /**
     * Zero before showStatus; any value other than 200 or 201 gets the install message.
     */
    private int status;
    private String payDescription = "";
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.qr_fragment_state, container, false);
        show();
        return view;
    }

    public void showStatus(int status, String description) {
        this.status = status;
        payDescription = description;
        show();
    }

    private void show() {
        if (view == null) {
            return;
        }
        TextView text = view.findViewById(R.id.tv_qr_state);
        Button button = view.findViewById(R.id.bt_qr_state);
        ((TextView) view.findViewById(R.id.tv_qr_state_pay)).setText(payDescription);
        button.setVisibility(status == 202 ? View.GONE : View.VISIBLE);
        if (status == 200) {
            text.setText(R.string.qr_state_ali_auth);
            button.setText(R.string.qr_state_ali_auth_action);
        } else if (status == 201) {
            text.setText(R.string.qr_state_ali_card);
            button.setText(R.string.qr_state_ali_card_action);
        } else {
            text.setText(R.string.qr_state_ali_install);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 200 asks for authorisation; every other status, 201 included, requests the
                // card.
                if (status == 200) {
                    ((QRCodeActivity) getActivity()).requestAliAuth();
                } else {
                    ((QRCodeActivity) getActivity()).requestReceiveCard();
                }
            }
        });
    }
}
