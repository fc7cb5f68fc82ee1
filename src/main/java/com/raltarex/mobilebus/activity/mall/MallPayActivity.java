/*
 * Shows a payment screen with two payment methods in a list, a one-hour countdown text, and a pay
 * button. initPayMethods looks up the views, fills the adapter, and then starts countdownTimer,
 * whose ticks write into countdownTextView. The pay button opens MallPayResultActivity with the
 * "ok" extra set to false, which selects that screen's failure branch.
 */
package com.raltarex.mobilebus.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.common.MListView;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.mall.MallPayMethodBean;
import com.melsaro.sdk.MallPayMethodAdapter;

import java.util.ArrayList;
import java.util.List;

public class MallPayActivity extends BaseActivity {

    private MListView payMethodListView;
    private MallPayMethodAdapter payMethodAdapter;
    private TextView payButton;

    private TextView countdownTextView;

    /**
     * Counts down one hour, ticking every second. The timer is created with the activity and
     * cancelled in onDestroy, so onTick stops once the activity is gone.
     */
    private CountDownTimer countdownTimer = new CountDownTimer(3600000,1000){
        @Override
        public void onTick(long millisUntilFinished) {

            // With 3599000 ms left, seconds is 3599, second is 59, min is 59 and the text is
            // "59:59". With 65000 ms left the text is "1:5", because neither part is zero-padded.
            int seconds = (int) (millisUntilFinished / 1000);
            int second = seconds % 60;
            int min = seconds / 60;

            countdownTextView.setText(min + ":" + second);
        }

        @Override
        public void onFinish() {

        }
    };


    private void initPayMethods() {
        initViews();
        payMethodAdapter = new MallPayMethodAdapter(this);
        payMethodListView.setAdapter(payMethodAdapter);
        List<MallPayMethodBean> pays = new ArrayList<>();
        // Each bean takes an image id, a string resource, and two flags. Only the first bean
        // passes true for both flags.
        pays.add(new MallPayMethodBean(2131558602,getString(2131755803),true,true));
        pays.add(new MallPayMethodBean(2131558601,getString(2131755765),false,false));
        payMethodAdapter.setData(pays);

        // The timer is started only after initViews has set countdownTextView, since onTick writes
        // to that view. Creating the timer does not start it.
        countdownTimer.start();
    }

    private void initViews(){
        countdownTextView = findViewById(2131297934);
        TextView timeTextView = findViewById(2131297934);
        payMethodListView = findViewById(2131297228);
        payButton = findViewById(2131298175);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MallPayActivity.this, MallPayResultActivity.class);
                intent.putExtra("ok",false);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_ac_pay);

        CommonUtils.setStatusBar(MallPayActivity.this, 0);
        initPayMethods();
    }

    @Override
    protected void onDestroy() {
        countdownTimer.cancel();
        super.onDestroy();
    }
}
