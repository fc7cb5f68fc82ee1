/*
 * A dialog fragment configured through chained setters that each return this: pay modes, listener
 * and amount must all be set before the view is created, since onCreateView reads them then. It
 * shows the amount followed by 元, e.g. 50 gives "50元", and one button per mode.
 */
package com.melsaro.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.yearcheck.YearCheckPayModeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the amount to pay and the open pay modes; choosing one closes it and tells the listener.
 */
public class PaySelectFragment extends DialogFragment {
    private List<YearCheckPayModeBean> payModes = new ArrayList<>();
    private OnPaySelectListener listener;
    private int amount;

    public interface OnPaySelectListener {
        void onSelect(YearCheckPayModeBean payMode);
    }

    public PaySelectFragment setPayModes(List<YearCheckPayModeBean> payModes) {
        this.payModes = payModes;
        return this;
    }

    public PaySelectFragment setOnPaySelectListener(OnPaySelectListener listener) {
        this.listener = listener;
        return this;
    }

    /** The amount in yuan. */
    public PaySelectFragment setAmount(int amount) {
        this.amount = amount;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_select, container, false);
        ((TextView) view.findViewById(R.id.pay_select_amount)).setText(amount + "元");
        // Buttons are added in the order of payModes; an empty list shows the amount with no
        // buttons.
        LinearLayout modes = view.findViewById(R.id.pay_select_modes);
        // The loop variable is final so each click handler keeps its own mode.
        for (final YearCheckPayModeBean payMode : payModes) {
            Button button = new Button(getActivity());
            button.setText(payMode.getTitle());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling the listener, so the dialog is already closing when
                    // the choice is handled; a listener is required here, as it is called
                    // directly.
                    dismiss();
                    listener.onSelect(payMode);
                }
            });
            modes.addView(button);
        }
        return view;
    }
}
