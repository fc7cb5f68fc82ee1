/*
 * Shows the shopping cart list and a checkout action. initCart looks up the views, attaches a
 * ShoppingCartAdapter, and fills it with the goods of a newly created ShoppingCart. Checkout opens
 * MallSubmitOrderActivity for a result with request code 1000.
 */
package com.raltarex.mobilebus.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.ShoppingCart;
import com.melsaro.sdk.ShoppingCartAdapter;

public class MallShoppingCartActivity extends BaseActivity {

    private ListView cartListView;
    private ShoppingCartAdapter cartAdapter;

    private TextView checkoutTextView;

    private void initCart() {
        initViews();
        cartAdapter = new ShoppingCartAdapter(this);
        // The adapter can only be attached after initViews has set cartListView.
        cartListView.setAdapter(cartAdapter);
        // The cart is filled from a freshly created ShoppingCart instance each time the screen is created.
        cartAdapter.setData(new ShoppingCart().getGoods());
    }

    private void initViews(){
        cartListView = findViewById(2131297170);
        checkoutTextView = findViewById(2131298207);
        TextView totalSumTextView = findViewById(2131298213);

        checkoutTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MallShoppingCartActivity.this, MallSubmitOrderActivity.class);
                // 1000 is the only request code this activity uses, so every result arriving in
                // onActivityResult comes from this launch.
                startActivityForResult(intent,1000);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_ac_shopping_cart);

        CommonUtils.setStatusBar(MallShoppingCartActivity.this, 0);
        initCart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


}
