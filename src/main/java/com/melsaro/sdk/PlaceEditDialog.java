/*
 * Shows a two-item list dialog for a saved place and forwards the choice to a listener set before
 * the dialog is shown: the first item reports a change, the second a delete, and the negative
 * button a cancel.
 */
package com.melsaro.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.raltarex.mobilebus.R;

/**
 * Change or delete a saved place.
 */
public class PlaceEditDialog extends DialogFragment {

    public interface OnPlaceEditListener {
        /** cancel */
        void onCancel();

        /** delete */
        void onDelete();

        /** change */
        void onChange();
    }

    /**
     * Held only on this fragment instance, so a dialog the system recreates has no listener until
     * one is set again, and the null checks then make every tap do nothing.
     */
    private OnPlaceEditListener listener;

    public void setOnClickListener(OnPlaceEditListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = {getString(R.string.bus_place_change), getString(R.string.bus_place_delete)};
        return new AlertDialog.Builder(getActivity())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener == null) {
                            return;
                        }
                        // Which is the tapped item's index in the array above: 0 is the change
                        // item and any other index the delete item, so reordering the array must
                        // change this test too.
                        if (which == 0) {
                            listener.onChange();
                        } else {
                            listener.onDelete();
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
