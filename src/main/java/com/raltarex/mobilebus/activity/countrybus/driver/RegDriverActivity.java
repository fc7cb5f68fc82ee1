/*
 * Shows the driver registration screen. onCreate inflates the layout, then initViews looks up its
 * views and registers this activity as the click listener for two option icons, the rows that hold
 * them and the submit button, and the status bar is styled last. Clicks from those five views all
 * arrive in onClick, which branches on the view id.
 */
package com.raltarex.mobilebus.activity.countrybus.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;

/**
 * 司机资料注册服务
 */
public class RegDriverActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView ivOption1;
    private RelativeLayout layoutOption1;
    private ImageView ivOption2;
    private RelativeLayout layoutOption2;
    private TextView tvRegister;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout. Each
     * option icon and its row are both wired, so a tap on either one reaches onClick. The name,
     * phone, ID card, sex, plate and agreement views are fetched only into locals. The submit view
     * has the id tvSubmit but is held in tvRegister.
     */
    private void initViews(){
        TextView tvName = findViewById(R.id.tvName);
        TextView tvPhone = findViewById(R.id.tvPhone);
        TextView tvIdCard = findViewById(R.id.tvIdCard);
        TextView tvSex = findViewById(R.id.tvSex);
        EditText edtCarNum = findViewById(R.id.edtCarNum);
        ivOption1 = findViewById(R.id.ivOption1);
        ivOption1.setOnClickListener(this);
        layoutOption1 = findViewById(R.id.layoutOption1);
        layoutOption1.setOnClickListener(this);
        TextView tvAgress1 = findViewById(R.id.tvAgress1);
        ivOption2 = findViewById(R.id.ivOption2);
        ivOption2.setOnClickListener(this);
        layoutOption2 = findViewById(R.id.layoutOption2);
        layoutOption2.setOnClickListener(this);
        TextView tvAgress2 = findViewById(R.id.tvAgress2);
        tvRegister = findViewById(R.id.tvSubmit);
        tvRegister.setOnClickListener(this);
    }

    /**
     * The layout is set before initViews; without it findViewById finds no views and the
     * setOnClickListener calls would throw. The status bar is styled afterwards through
     * CommonUtils with the value 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_driver);
        initViews();
        CommonUtils.setStatusBar(RegDriverActivity.this, 0);
    }

    /**
     * Receives clicks from the five views registered in initViews and picks a case by their
     * resource ids.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivOption1:
                break;
            case R.id.layoutOption1:
                break;
            case R.id.ivOption2:
                break;
            case R.id.layoutOption2:
                break;
            case R.id.tvSubmit:
                break;
        }
    }
}
