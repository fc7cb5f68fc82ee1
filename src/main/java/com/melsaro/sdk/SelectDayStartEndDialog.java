/*
 * Builds an alert dialog holding a start and an end date picker. On OK it turns each picker's
 * year, month and day into a Date at local midnight and hands both to the listener; Cancel, or a
 * missing listener, reports nothing.
 */
package com.melsaro.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.raltarex.mobilebus.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Dialog to choose a date range: a start day and an end day, told to the listener on confirm.
 */
public class SelectDayStartEndDialog extends DialogFragment {

    public interface OnDateSelectedListener {
        void onDateSelected(Date startDate, Date endDate);
    }

    /**
     * The listener is not saved with the fragment, so after the dialog is recreated it stays null
     * until set again, and OK then reports nothing.
     */
    private OnDateSelectedListener listener;

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_day_start_end, null);
        final DatePicker startPicker = view.findViewById(R.id.dp_start);
        final DatePicker endPicker = view.findViewById(R.id.dp_end);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.select_day_range)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The dates are passed in picker order, start then end, whatever days
                            // were chosen.
                            listener.onDateSelected(dateOf(startPicker), dateOf(endPicker));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private static Date dateOf(DatePicker picker) {
        Calendar calendar = Calendar.getInstance();
        // clear() wipes the current time taken by getInstance(), so the result is midnight of the
        // chosen day in the default time zone. Without it, the present hour, minutes and
        // milliseconds would carry over.
        calendar.clear();
        // DatePicker months are zero-based like Calendar's, so getMonth() passes straight through;
        // picking 5 March gives month 2.
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar.getTime();
    }
}
