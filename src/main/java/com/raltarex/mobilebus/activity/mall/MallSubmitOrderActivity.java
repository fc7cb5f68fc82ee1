/*
 * Shows an order-submission screen with a goods list, an address area and a submit button.
 * onCreate sets the layout and status bar, then loadOrder binds the views and click handlers and
 * fills the goods list from a new OrderRequest through an OrderAdapter. Tapping the address area
 * opens the address list for a result, using code 1000 when no address is shown and 1001 when
 * reselecting. A RESULT_OK for either code swaps the empty-address layout for the selected-address
 * layout. The submit button opens the pay screen.
 */
package com.raltarex.mobilebus.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.common.MListView;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.OrderAdapter;
import com.melsaro.sdk.OrderRequest;
import com.melsaro.sdk.SafeClickListener;

public class MallSubmitOrderActivity extends BaseActivity {

    private RelativeLayout addressEmptyLayout;
    private RelativeLayout addressSelectedLayout;
    private MListView goodsList;
    private TextView submitButton;

    private OrderAdapter orderAdapter;

    // 选择地址
    private void selectAddress(View view) {
        // Request code 1000 marks a first selection, and onActivityResult reacts to it only when
        // the result is RESULT_OK.
        startActivityForResult(new Intent(this, MallAddressListActivity.class), 1000);
    }

    // 重新选择地址
    private void reselectAddress(View view) {
        // Code 1001 separates reselecting from a first selection, though both result branches
        // apply the same visibility change.
        startActivityForResult(new Intent(this, MallAddressListActivity.class), 1001);
    }

    // 订单
    private void loadOrder() {
        // Views must be bound before the adapter is attached, or goodsList would still be null on
        // the next lines.
        initViews();

        orderAdapter = new OrderAdapter(this);
        goodsList.setAdapter(orderAdapter);

        orderAdapter.setData(new OrderRequest().getData());
    }

    // 初始化视图
    private void initViews() {
        addressEmptyLayout = findViewById(R.id.rl_address_empty);
        addressSelectedLayout = findViewById(R.id.rl_address_selected);
        goodsList = findViewById(R.id.list_goods);
        TextView actionBar = findViewById(R.id.tv_action_bar);
        submitButton = findViewById(R.id.tv_submit_btn);

        // The screen starts in the no-address state, and only a successful address result in
        // onActivityResult flips it.
        addressEmptyLayout.setVisibility(View.VISIBLE);
        addressSelectedLayout.setVisibility(View.GONE);

        addressEmptyLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                selectAddress(v);
            }
        });

        addressSelectedLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                reselectAddress(v);
            }
        });

        submitButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                goToPay(v);
            }
        });
    }

    // 跳转支付页面
    private void goToPay(View v) {
        startActivity(new Intent(this, MallPayActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any other request code, or a cancelled result, leaves both layouts as they are.
        if (1000 == requestCode && resultCode == Activity.RESULT_OK) {
            addressEmptyLayout.setVisibility(View.GONE);
            addressSelectedLayout.setVisibility(View.VISIBLE);
        } else if (1001 == requestCode && resultCode == Activity.RESULT_OK) {
            addressEmptyLayout.setVisibility(View.GONE);
            addressSelectedLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_activity_mall_submit_order);
        CommonUtils.setStatusBar(this, 0);

        loadOrder();
    }
}
