/*
 * Shows the failed-write layout and does nothing else: it reads no extras, starts no activity and
 * handles no NFC.
 */
package com.raltarex.mobilebus.activity.BusCard.recharge;

import android.os.Bundle;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;

public class NfcWriteFailedActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_app_nfc_write_failed);
    }
}
