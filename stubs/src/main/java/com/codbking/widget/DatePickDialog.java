// Stands in for the codbking DatePickDialog: a dialog choosing a year and month.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;
import com.melsaro.sdk.DateChangeListener;
import com.melsaro.sdk.DateConfirmListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Built from two platform NumberPickers and a plain OK button, unlike the library's dialog, which
 * draws its own wheel views and also offers a cancel button.
 */
public class DatePickDialog extends Dialog {

    private String format = "yyyy-MM";
    private String title;
    private int yearLimit = 5;
    private Date date = new Date();
    private DateChangeListener changeListener;
    private DateConfirmListener confirmListener;
    private TextView messageView;

    public DatePickDialog(Context context) {
        super(context);
    }

    /** setMessageFormat */
    public void setMessageFormat(String format) {
        this.format = format;
    }

    /** setOnChangeLisener */
    public void setOnChangeLisener(DateChangeListener listener) {
        changeListener = listener;
    }

    /** setOnSureLisener */
    public void setOnSureLisener(DateConfirmListener listener) {
        confirmListener = listener;
    }

    /** setStartDate */
    public void setStartDate(Date date) {
        if (date != null) {
            this.date = date;
        }
    }

    /** setTitle */
    public void setTitle(String title) {
        this.title = title;
    }

    /** setType: year and month is the one type shown. */
    public void setType(DateType type) {
    }

    /** setYearLimt: years offered around the start date. */
    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        final NumberPicker year = new NumberPicker(getContext());
        year.setMinValue(calendar.get(Calendar.YEAR) - yearLimit);
        year.setMaxValue(calendar.get(Calendar.YEAR) + yearLimit);
        year.setValue(calendar.get(Calendar.YEAR));
        final NumberPicker month = new NumberPicker(getContext());
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                calendar.clear();
                calendar.set(year.getValue(), month.getValue() - 1, 1);
                date = calendar.getTime();
                messageView.setText(new SimpleDateFormat(format).format(date));
                if (changeListener != null) {
                    changeListener.onDateChanged(date);
                }
            }
        };
        year.setOnValueChangedListener(onChange);
        month.setOnValueChangedListener(onChange);

        Button sure = new Button(getContext());
        sure.setText(android.R.string.ok);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onDateConfirmed(date);
                }
            }
        });

        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        messageView = new TextView(getContext());
        messageView.setText(new SimpleDateFormat(format).format(date));
        LinearLayout pickers = new LinearLayout(getContext());
        pickers.addView(year);
        pickers.addView(month);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(pickers);
        root.addView(sure);
        setContentView(root);
    }
}
