/*
 * Shows the month card result layout when created, reading no intent extras and binding no views.
 */
package com.raltarex.mobilebus.activity.BusCard.recharge;

import android.os.Bundle;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;

public class MonthCardRechargeResultActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_card_open_result);
    }
}
