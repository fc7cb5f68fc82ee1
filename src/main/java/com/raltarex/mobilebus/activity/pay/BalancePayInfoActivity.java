/*
 * Shows the details of one wallet transaction passed in the intent; nothing is loaded from the
 * network.
 */
package com.raltarex.mobilebus.activity.pay;

import android.os.Bundle;
import android.widget.TextView;

import com.melsaro.sdk.MoneyUtil;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.entity.wallet.BalancePayListBean;

/**
 * One wallet transaction (extra "info"): product, type, amount, date, number, remark.
 */
public class BalancePayInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_balance_info);
        BalancePayListBean info = getIntent().getParcelableExtra("info");
        // Without the extra, the screen stays as the layout defines it. The amount is stored in
        // cents and multiplied by 0.01 before formatting, so 1250 is shown as MoneyUtil's format
        // of 12.5. The date and time are joined with a space into one argument of the detail
        // string.
        if (info != null) {
            ((TextView) findViewById(R.id.tv_info_product)).setText(info.getProductName());
            ((TextView) findViewById(R.id.tv_info_amount)).setText(MoneyUtil.format(info.getTradeAmount() * 0.01));
            ((TextView) findViewById(R.id.tv_info_detail)).setText(getString(R.string.wallet_trade_detail,
                    info.getTradeType(), info.getTradeDate() + " " + info.getTradeTime(), info.getTransId(), info.getTradeRemark()));
        }
    }
}
