/*
 * Builds an AlertDialog with the NFC tip, a cancel button that only closes it and a confirm button
 * that calls the listener set by setOnConfirmListener. The dialog opens nothing itself; what
 * confirming does is up to that listener.
 */
package com.melsaro.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.raltarex.mobilebus.R;

/**
 * Asks the user to turn NFC on; confirming goes to the settings.
 */
public class OpenNfcDialog extends DialogFragment {
    private OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.nfc_open_tip)
                .setNegativeButton(R.string.cancel_text, null)
                .setPositiveButton(R.string.nfc_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, confirming just closes the dialog.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .create();
    }
}
