/*
 * Shows the outcome of a mall payment, chosen by the launching intent's boolean "ok" extra.
 * showResult first looks up the views. If ok is false, it switches the title bar, icon and heading
 * to the failure text and hides the hint. Otherwise it only sets the hint text. Both branches set
 * the detail text.
 */
package com.raltarex.mobilebus.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.youth.banner.Banner;

public class MallPayResultActivity extends BaseActivity {

    private TextView resultTitleText;
    private ImageView resultIconView;
    private TextView resultHintText;
    private TextView resultDetailText;
    private TextView actionTextView;
    private ActionBar titleBar;


    private void showResult(){
        initViews();
        Intent intent = getIntent();
        if (intent != null){
            // The default is true, so an intent without the extra takes the success branch.
            // MallPayActivity sends false, which leads to the failure branch.
            if (!intent.getBooleanExtra("ok",true)){
                titleBar.setTitle(getString(R.string.le_fail_pay));
                resultIconView.setImageResource(2131558503);
                resultTitleText.setText(getString(R.string.le_fail_pay));
                // GONE makes the hint take no space in the layout, unlike INVISIBLE.
                resultHintText.setVisibility(View.GONE);
            }else {
                resultHintText.setText("-----");
            }

            resultDetailText.setText("------");

        }
    }

    private void initViews(){
        titleBar = findViewById(2131296314);
        resultIconView = findViewById(2131296729);
        resultTitleText = findViewById(2131297962);
        resultHintText = findViewById(2131298081);
        resultDetailText = findViewById(2131298030);
        actionTextView = findViewById(2131298013);
        Banner bannerView = findViewById(2131296338);

        actionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_ac_pay_result);
        CommonUtils.setStatusBar(MallPayResultActivity.this, 0);

        showResult();
    }
}
