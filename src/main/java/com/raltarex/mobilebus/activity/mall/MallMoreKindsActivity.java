/*
 * Shows a grid of mall categories and shows a toast with the tapped category's name. loadKindList
 * builds the list once and caches it in kindList. initKindGrid hands the list to a MallKindAdapter
 * and reads items back by position when one is tapped.
 */
package com.raltarex.mobilebus.activity.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.mall.MallKindBean;
import com.melsaro.sdk.MallKindAdapter;

import java.util.ArrayList;
import java.util.List;

public class MallMoreKindsActivity extends BaseActivity {

    private GridView kindGridView;
    private MallKindAdapter kindAdapter = null;
    private ArrayList<MallKindBean> kindList = null;

    /**
     * Builds the list lazily. The first call creates 20 entries, the four kinds repeated five
     * times, so positions 0, 4, 8, 12 and 16 all hold the first kind. Later calls return the same
     * list without rebuilding it.
     */
    private List<MallKindBean> loadKindList() {
        if (kindList == null) {
            kindList = new ArrayList<>();

            for (int i = 0; i < 5; i ++) {
                kindList.add(new MallKindBean(2131558488, "保健品"));
                kindList.add(new MallKindBean(2131558491, "农产品"));
                kindList.add(new MallKindBean(2131558489, "保险"));
                kindList.add(new MallKindBean(2131558490, "品类未定"));
            }
        }
        return kindList;
    }

    private void initKindGrid() {
        kindGridView = findViewById(R.id.gv_content);
        // The adapter is built with the application context rather than the activity.
        kindAdapter = new MallKindAdapter(getApplicationContext(), loadKindList());
        kindGridView.setAdapter(kindAdapter);

        kindGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes the adapter's items in grid order. For example, position 5
                // gives the second kind, because 5 mod 4 is 1.
                MallKindBean bean = kindAdapter.getItem(position);
                showToast(bean.getName());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_ac_more_kinds);
        CommonUtils.setStatusBar(MallMoreKindsActivity.this, 0);

        initKindGrid();
    }
}
