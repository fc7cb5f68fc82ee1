/*
 * Shows the car and line binding screen, with one entry for the driver's own line and one for
 * another line. Tapping either entry opens CarLineBindListActivity for a result. The type, 0 for
 * the own line and 1 for the other line, is sent both as the "type" extra and as the request code,
 * so a returning result can be matched to the entry that started it.
 */
package com.raltarex.mobilebus.activity.countrybus.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.youth.banner.Banner;

public class CarLineBindActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RelativeLayout ownLineLayout;
    private RelativeLayout otherLineLayout;
    private TextView rightText;
    private TextView cancelText;

    /**
     * Runs after initViews from onCreate and only delegates to initData.
     */
    private void initUi() {
        initData();
    }

    /**
     * Looks up the banner, titles and action views. The two line layouts and the confirm and
     * cancel texts all report to this activity's onClick.
     */
    private void initViews() {
        Banner banner = findViewById(R.id.banner);
        TextView bannerTitle = findViewById(R.id.tv_banner_title);
        TextView bannerCar = findViewById(R.id.tv_banner_car);
        TextView driverTitle = findViewById(R.id.tv_driver_title);
        ownLineLayout = findViewById(R.id.rl_driver_line);
        ownLineLayout.setOnClickListener(this);
        TextView otherTitle = findViewById(R.id.tv_other_title);
        otherLineLayout = findViewById(R.id.rl_other);
        otherLineLayout.setOnClickListener(this);
        rightText = findViewById(R.id.tv_confirm);
        rightText.setOnClickListener(this);
        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
    }

    /**
     * Opens the line list with the given type. Because the type is also the request code, a result
     * for type 1 arrives in onActivityResult with requestCode 1.
     */
    private void openLineList(int type) {
        Intent intent = new Intent(this, CarLineBindListActivity.class);
        intent.putExtra("type", type);
        startActivityForResult(intent, type);
    }

    /**
     * Receives results from CarLineBindListActivity. The list screen sets RESULT_OK with a "data"
     * extra when a row is picked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The own-line layout maps to type 0 and the other-line layout to type 1. Clicks on the
     * confirm and cancel texts have no case here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_driver_line:
                openLineList(0);
                break;
            case R.id.rl_other:
                openLineList(1);
                break;
        }

    }

    /**
     * initViews must run before initUi so that views exist before any data is bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_bind);

        initViews();
        CommonUtils.setStatusBar(this, 0);
        initUi();
    }

    private void initData() {

    }
}
