/*
 * Shows a list dialog with three favourite choices: home, company, or plain favourite. The
 * fragment's tag names the current mark, and the matching choice is labelled as removal instead.
 * Each choice, the negative button, and a cancel without choosing each call a separate listener
 * method. Only the order of the labels ties a tapped index to a method.
 */
package com.melsaro.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.raltarex.mobilebus.R;

/**
 * Saves a line at a stop as a favourite for home, for the company or just as a favourite; choosing the
 * current mark (the dialog's tag) again removes it.
 */
public class LineCollectDialog extends DialogFragment {

    /**
     * The dialog only reports which choice was made; adding or removing the favourite is up to the
     * listener.
     */
    public interface OnCollectClickListener {
        /** cancel */
        void onCancel();

        /** dismissed without a choice */
        void onDismissedWithoutChoice();

        /** company */
        void onCollectCompany();

        /** favourite */
        void onCollect();

        /** home */
        void onCollectHome();
    }

    /**
     * Kept only in this fragment instance and never saved, so it must be set again after the
     * fragment is recreated.
     */
    private OnCollectClickListener listener;

    public void setOnClickListener(OnCollectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The order of these labels fixes the indexes that onClick maps: 0 home, 1 company, 2
        // plain favourite.
        String[] items = {mark(R.string.bus_collect_home, "home"), mark(R.string.bus_collect_company, "company"),
                mark(R.string.bus_collect_yes, "yes")};
        return new AlertDialog.Builder(getActivity())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener, a tap still closes the dialog but nothing is reported.
                        if (listener == null) return;
                        if (which == 0) {
                            listener.onCollectHome();
                        } else if (which == 1) {
                            listener.onCollectCompany();
                        } else {
                            // Every index past 1 counts as the plain favourite; with three items
                            // that is only index 2.
                            listener.onCollect();
                        }
                    }
                })
                .setNegativeButton(R.string.bus_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button only dismisses, so onCancel(DialogInterface) below
                        // does not run for it as well.
                        if (listener != null) listener.onCancel();
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs when the dialog is cancelled by back or by a touch outside, not when an item or the
        // negative button is chosen.
        if (listener != null) listener.onDismissedWithoutChoice();
    }

    private String mark(int resId, String type) {
        // With the tag "company", the second label becomes bus_collect_remove formatted with the
        // company text; a null tag matches nothing, so every label stays plain.
        return type.equals(getTag()) ? getString(R.string.bus_collect_remove, getString(resId)) : getString(resId);
    }
}
