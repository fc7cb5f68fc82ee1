/*
 * Lets the user pick a consume type and a pay status from two spinners and sends them back to the
 * caller as code words. Each spinner listener stores its selected label. The confirm button maps
 * both labels to codes in setFilterResult, sets RESULT_OK and closes. Lifting a touch above the
 * bottom 180 dp also closes the screen, but without a result, so the caller does not reload.
 */
package com.raltarex.mobilebus.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.LogUtil;
import com.melsaro.sdk.SafeClickListener;

public class PayListSelectFilterActivity extends Activity {
    private static final String TAG = "PayListSelectFilterActivity";

    private Spinner SpinnerConsume, SpinnerPayStatus;
    private Button buttonConfirm;

    /**
     * These keep their start values until a spinner calls onItemSelected.
     */
    private String mSpinnerConsume = "全部", mSpinnerPayStatus = "全部";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_list_select_filter);

        initViews();
    }

    private void initViews() {
        SpinnerConsume = findViewById(com.raltarex.mobilebus.R.id.spinner_consume);
        SpinnerPayStatus = findViewById(com.raltarex.mobilebus.R.id.spinner_pay_status);
        buttonConfirm = findViewById(com.raltarex.mobilebus.R.id.button_confirm);

        SpinnerConsume.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast needs every spinner entry to be a String.
                mSpinnerConsume = (String) SpinnerConsume.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        SpinnerPayStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSpinnerPayStatus = (String) SpinnerPayStatus.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        buttonConfirm.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                LogUtil.debug(TAG, "mSpinnerConsume = " + mSpinnerConsume);
                LogUtil.debug(TAG, "mSpinnerPayStatus = " + mSpinnerPayStatus);
                setFilterResult();
                closeWithAnimation();
            }
        });
    }

    // 退出动画
    private void closeWithAnimation() {
        finish();
        overridePendingTransition(R.attr.dayModeBackGround, R.attr.nightModeBackGround);
    }

    private void setFilterResult() {
        Intent intent = new Intent();
        // A label that matches none of the cases leaves an empty string, which PayListActivity
        // then sends as the filter.
        String consume = "", orderstatus= "";
        if (getString(2131755064).equals(mSpinnerConsume))
            consume = "None";
        else if (getString(2131755008).equals(mSpinnerConsume))
            consume = "Bus";
        else if (getString(2131755012).equals(mSpinnerConsume))
            consume = "Merchant";


        // These are the same string resources that PayListActivity.setStatusText shows, so each
        // code maps back to its label; the label shared by NEEDPAY and NO always returns NO.
        if (getString(2131755064).equals(mSpinnerPayStatus)) {
            orderstatus = "None";
        } else if (getString(2131755439).equals(mSpinnerPayStatus))
            orderstatus = "PAID";
        else if (getString(2131755415).equals(mSpinnerPayStatus))
            orderstatus = "NO";
        else if (getString(2131755448).equals(mSpinnerPayStatus))
            orderstatus = "FAIL";
        else if (getString(2131755452).equals(mSpinnerPayStatus))
            orderstatus = "ING";
        else if (getString(2131755496).equals(mSpinnerPayStatus))
            orderstatus = "REFUND";

        intent.putExtra("consume", consume);
        intent.putExtra("orderstatus", orderstatus);
        setResult(RESULT_OK, intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.debug(TAG, "event.getAction() = " + event.getAction());
        // Action 1 is ACTION_UP, and every up event is consumed. It closes only when y is above
        // screen height minus 180 dp: on a 1920 px screen where 180 dp is 540 px, a release above
        // y 1380 closes.
        if (1 == event.getAction()) {
            if (event.getY() < this.getWindowManager().getDefaultDisplay().getHeight() - CommonUtils.dp2px(this, 180.0F)) {
                closeWithAnimation();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

}
