/*
 * Reads the card number from the NfcRechargeResult extra and the order number from the separate
 * "orderNo" string extra. It fills the shared success layout under the wallet title and closes
 * when the submit button is tapped. A missing result extra fails as soon as its card number is
 * read.
 */
package com.raltarex.mobilebus.activity.BusCard.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.entity.nfc.NfcRechargeResult;

/**
 * Shown after a wallet recharge was written to the card: the card and the order.
 */
public class NfcWriteSuccessActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_app_nfc_write_success);
        // The result object supplies only the card number; the order number goes through
        // order_no_format from its own extra.
        NfcRechargeResult result = (NfcRechargeResult) getIntent().getSerializableExtra("NfcRechargeResult");
        ((TextView) findViewById(R.id.write_success_title)).setText(R.string.nfc_write_success);
        ((TextView) findViewById(R.id.write_success_card_no)).setText(result.getCardNo());
        ((TextView) findViewById(R.id.write_success_order_no)).setText(getString(R.string.order_no_format, getIntent().getStringExtra("orderNo")));
        findViewById(R.id.button_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
