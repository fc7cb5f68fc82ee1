/*
 * A plain Dialog that shows the bind-card tip layout and closes when its close button is tapped.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.raltarex.mobilebus.R;

/**
 * Explains how to photograph the bus card with the ID card for binding.
 */
public class TipDialog extends Dialog {

    public TipDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before findViewById, and tip_close has to exist in this layout
        // for the next call to find it.
        setContentView(R.layout.dialog_bind_card_tip);
        findViewById(R.id.tip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
