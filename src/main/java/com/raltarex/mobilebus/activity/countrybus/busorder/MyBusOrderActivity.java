/*
 * Shows the bus-order screen: it inflates its layout and then applies the shared status-bar setup,
 * with no other state or callbacks.
 */
package com.raltarex.mobilebus.activity.countrybus.busorder;

import android.os.Bundle;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;

public class MyBusOrderActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybusorder);

        // The status bar is set only after setContentView, so the call works on the inflated
        // window content; the second argument is passed through to the shared helper unchanged.
        CommonUtils.setStatusBar(this, 0);

    }
}
