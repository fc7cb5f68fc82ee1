/*
 * Shows an AlertDialog with a title, a message, and confirm and cancel buttons, forwarding each
 * button to an optional listener. setContent must be called before the dialog is shown. The texts
 * survive recreation through the saved state, but the listener is not saved.
 */
package com.melsaro.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.raltarex.mobilebus.R;

/**
 * Asks the user to confirm: a title, a message, confirm and cancel.
 */
public class ConfirmDialog extends DialogFragment {

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    private String title;
    private String message;
    private OnDialogClickListener listener;

    public void setContent(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public void setOnClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving under fixed keys lets onCreateDialog restore the texts when the fragment is
        // recreated, for example after a rotation.
        outState.putString("title", title);
        outState.putString("message", message);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On first creation the bundle is null and the texts come from setContent.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("message");
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.bus_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After recreation the listener stays null until setOnClickListener is
                        // called again, so until then a button tap only dismisses the dialog.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(R.string.bus_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
    }
}
