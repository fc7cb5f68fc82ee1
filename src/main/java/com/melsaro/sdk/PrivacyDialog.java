/*
 * Shows the privacy agreement in a dialog that back cannot cancel, so only its two buttons close
 * it. Each button records the choice before dismissing, and isAgreed reads it afterwards; the flag
 * stays false if the dialog closes any other way.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.raltarex.mobilebus.R;

/**
 * The privacy agreement asked on first start: "agree" or "disagree" closes it; isAgreed() tells
 * which one the user chose.
 */
public class PrivacyDialog extends Dialog {

    private boolean agreed;

    public PrivacyDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        findViewById(R.id.btn_privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreed = true;
                dismiss();
            }
        });
        findViewById(R.id.btn_privacy_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreed = false;
                dismiss();
            }
        });
    }

    public boolean isAgreed() {
        return agreed;
    }
}
