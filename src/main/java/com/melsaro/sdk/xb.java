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
public class xb extends DialogFragment {

    public interface d {
        /** cancel */
        void a();

        /** delete */
        void b();

        /** change */
        void c();
    }

    private d listener;

    public void setOnClickListener(d listener) {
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
                        if (which == 0) {
                            listener.c();
                        } else {
                            listener.b();
                        }
                    }
                })
                .setNegativeButton(R.string.bus_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.a();
                        }
                    }
                })
                .create();
    }
}
