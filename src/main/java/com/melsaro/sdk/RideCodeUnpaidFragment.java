/*
 * Fills the shared state layout with the unpaid-orders message and one button, and a tap on that
 * button hands control to the host activity's openNeedPay.
 */
package com.melsaro.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.QrCode.QRCodeActivity;

/**
 * State 2 of the ride-code screen: the user has unpaid ride orders; offers to pay them.
 */
public class RideCodeUnpaidFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is returned rather than attached here; the fragment manager places it in the
        // container.
        View view = inflater.inflate(R.layout.qr_fragment_state, container, false);
        ((TextView) view.findViewById(R.id.tv_qr_state)).setText(R.string.qr_state_unpaid);
        Button button = view.findViewById(R.id.bt_qr_state);
        button.setText(R.string.qr_state_unpaid_action);
        // The click casts getActivity() to QRCodeActivity, so hosting this fragment in any other
        // activity makes the tap throw ClassCastException.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((QRCodeActivity) getActivity()).openNeedPay();
            }
        });
        return view;
    }
}
