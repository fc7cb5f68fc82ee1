/*
 * Lists receiving addresses in an MListView through a ReceiveAddressAdapter filled with three
 * fixed sample entries. Both tapping an address and tapping the add layout open
 * MallAddressEditActivity. Tapping an address sends it as the "address" extra. The add layout
 * sends no extra. Both launches use request code 1000, and any result arrives in onActivityResult.
 */
package com.raltarex.mobilebus.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.raltarex.mobilebus.R;

import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.common.MListView;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.mall.MallReceiveAddressBean;
import com.melsaro.sdk.SafeClickListener;
import com.melsaro.sdk.ReceiveAddressAdapter;

import java.util.ArrayList;
import java.util.List;

public class MallAddressListActivity extends BaseActivity {

    private MListView addressListView;

    private ReceiveAddressAdapter addressAdapter;

    private LinearLayout addAddressLayout;

    /**
     * initViews must run first so that addressListView is set before setAdapter is called. The
     * click listener is registered before the data is set.
     */
    private void initAddressList() {
        initViews();
        addressAdapter = new ReceiveAddressAdapter(this);
        addressListView.setAdapter(addressAdapter);

        addressAdapter.setOnClickListener(new ReceiveAddressAdapter.OnAddressClickListener() {
            @Override
            public void onAddressClick(MallReceiveAddressBean address) {
                Intent intent = new Intent(MallAddressListActivity.this, MallAddressEditActivity.class);
                // Intent only accepts such a bean as an extra if it is Serializable or Parcelable.
                // Its key is "address".
                intent.putExtra("address",address);
                // The add path uses the same request code, 1000, so the code alone cannot tell
                // which launch a result came from.
                startActivityForResult(intent, 1000);
            }
        });

        List<MallReceiveAddressBean> adds = new ArrayList<>();
        // These are fixed sample entries. Only the first one passes true for both boolean
        // arguments.
        adds.add(new MallReceiveAddressBean("陈大爷",true,"18812345678","重庆市南岸区","茶园茶花小镇88号","400000",true));
        adds.add(new MallReceiveAddressBean("李世民",false,"18866666666","长安","长安大道95号","400000",false));
        adds.add(new MallReceiveAddressBean("李白",false,"18899999999","江陵","江陵秦淮河畔110-2-3","400000",false));
        addressAdapter.setData(adds);
    }

    private void initViews() {
        addressListView = findViewById(2131297162);
        addAddressLayout = findViewById(2131297107);
        addAddressLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                Intent intent = new Intent(MallAddressListActivity.this, MallAddressEditActivity.class);
                startActivityForResult(intent, 1000);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_address_list);

        CommonUtils.setStatusBar(MallAddressListActivity.this, 0);
        initAddressList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Does not call super, so any result for request code 1000 stops here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

}
