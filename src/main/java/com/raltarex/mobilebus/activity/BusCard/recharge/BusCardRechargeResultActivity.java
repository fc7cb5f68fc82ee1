/*
 * Inflates the recharge result layout and looks up its order money, date, status, ticket number,
 * amount and confirm views without filling them or attaching listeners.
 */
package com.raltarex.mobilebus.activity.BusCard.recharge;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;

public class BusCardRechargeResultActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_card_recharge_result);
        // These views are held only in local variables, so nothing outside onCreate can reach
        // them.
        TextView orderMoneyValueView = findViewById(R.id.order_money_value);
        TextView orderDateValueView = findViewById(R.id.order_date_value);
        TextView orderStatusValueView = findViewById(R.id.order_status_value);
        TextView tickNumberValueView = findViewById(R.id.ticket_number_value);
        TextView rechargeAmountView = findViewById(R.id.bus_card_recharge_amount);
        Button confirmButton = findViewById(R.id.button_submit);
    }
}
