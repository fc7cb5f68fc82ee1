/*
 * Shows a list dialog with two reminder choices, current stop first and destination second, plus a
 * cancel button, and forwards the choice to a listener set before the dialog is shown.
 */
package com.melsaro.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.raltarex.mobilebus.R;

/**
 * Offers a reminder when the bus nears the current stop or the destination.
 */
public class RemindDialog extends DialogFragment {

    public interface OnRemindClickListener {
        void onRemindCurrentSite();

        void onCancel();

        void onRemindDestination();
    }

    /**
     * Kept only on this fragment instance; a dialog the system recreates starts with no listener,
     * and the null checks then make every tap do nothing until one is set.
     */
    private OnRemindClickListener listener;

    public void setOnClickListener(OnRemindClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = {getString(R.string.bus_remind_current), getString(R.string.bus_remind_destination)};
        return new AlertDialog.Builder(getActivity())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener == null) {
                            return;
                        }
                        // Which is the tapped item's index in the array above: 0 is the
                        // current-stop reminder and anything else the destination.
                        if (which == 0) {
                            listener.onRemindCurrentSite();
                        } else {
                            listener.onRemindDestination();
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
