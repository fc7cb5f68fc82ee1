/*
 * Shows the promo layout as a dialog fragment. It closes on a tap anywhere on its view, or when a
 * delayed task posted to the main thread fires.
 */
package com.melsaro.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.raltarex.mobilebus.R;

/**
 * The campaign popup over the ride code; a tap closes it, and it closes by itself after dismissAfter(ms).
 */
public class RideCodePromoDialog extends DialogFragment {
    /**
     * Bound to the main looper so the delayed dismissal runs on the UI thread, where fragment
     * transactions must run.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qr_dialog_promo, container, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state-loss variant avoids an exception when the tap arrives after the
                // activity has saved its state.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    /** Closes the popup after the given milliseconds. */
    public void dismissAfter(int delayMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // By the time the delay ends, the dialog may already be closed by a tap or
                // detached, and isAdded() skips the dismissal then.
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }
        }, delayMs);
    }
}
