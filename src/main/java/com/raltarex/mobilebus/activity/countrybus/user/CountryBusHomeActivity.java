/*
 * Shows the passenger home screen: an action bar, a search field, a list of orders and an
 * empty-state panel. onCreate wires the views, styles the status bar and then calls initData.
 * initData binds an OrderAdapter to orderList, fills the list, refreshes it and shows the empty
 * panel only when no orders are present. Tapping an order opens CountryBusOrderActivity and the
 * suggestion link opens CountryBusSuggestionActivity.
 */
package com.raltarex.mobilebus.activity.countrybus.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.countrybus.CountryBusStationBean;
import com.raltarex.mobilebus.entity.countrybus.OrderInfoBean;
import com.melsaro.sdk.OrderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘客首页
 */
public class CountryBusHomeActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ActionBar actionBar;
    private TextView tvLeft;
    private ImageView ivBack;
    private ListView listView;
    private TextView tvSuggestion;
    private RelativeLayout layoutEmpty;
    private OrderAdapter adapter;
    /**
     * Created together with the activity, so it is never null when handed to the adapter. initData
     * adds to this same instance.
     */
    private List<OrderInfoBean> orderList = new ArrayList<>();

    /**
     * Requires listView and layoutEmpty from initViews, which is why onCreate calls this second.
     */
    private void initData(){
        adapter = new OrderAdapter(this);
        listView.setAdapter(adapter);
        adapter.setItems(orderList);
        adapter.setOnClickListener(new OrderAdapter.OrderListener() {
            @Override
            public void onOrderClick(OrderInfoBean orderInfoBean) {
                //跳转订单详情页面
                Intent intent = new Intent(CountryBusHomeActivity.this,CountryBusOrderActivity.class);
                startActivity(intent);
            }
        });

        //数据模拟
        for(int i=0;i<4;i++){
            // Four orders are built with identical values: 5 of 9 people and six stations each.
            // Station j has sort j and money j*2, so the fares run "0" to "10".
            OrderInfoBean orderInfoBean = new OrderInfoBean();
            orderInfoBean.setAllPersonNum(9);
            orderInfoBean.setPersonNum(5);
            orderInfoBean.setSerialNumber("1325346458679808");
            orderInfoBean.setDay("今天");
            orderInfoBean.setTime("2010-01-08 10:30");
            List<CountryBusStationBean> list = new ArrayList<>();
            for(int j=0;j<6;j++){
                CountryBusStationBean stationBean = new CountryBusStationBean();
                stationBean.setMoney(j*2+"");
                stationBean.setSort(j);
                stationBean.setStation("测试站点"+j);
                list.add(stationBean);
            }
            orderInfoBean.setStationBeans(list);
            orderList.add(orderInfoBean);
        }
        adapter.notifyDataSetChanged();
        // After the four additions the size is 4, so the empty panel is hidden; an empty list
        // would leave it VISIBLE.
        if(orderList.size()>0){
            layoutEmpty.setVisibility(View.GONE);
        }else{
            layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void initViews(){
        actionBar = findViewById(R.id.actionBar);
        actionBar.setTextRight(getString(R.string.my_order));
        // The right-hand text is set to the my_order string, and its listener body is empty.
        actionBar.setTextRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tvLeft = findViewById(R.id.tvLeft);
        tvLeft.setOnClickListener(this);
        // The back image is the view with id ivAdd, and the empty panel uses the id rlEmpty.
        ivBack = findViewById(R.id.ivAdd);
        ivBack.setOnClickListener(this);
        EditText etSearch = findViewById(R.id.edtSearch);
        listView = findViewById(R.id.listView);
        tvSuggestion = findViewById(R.id.tvSuggestion);
        tvSuggestion.setOnClickListener(this);
        layoutEmpty = findViewById(R.id.rlEmpty);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_bus_home);
        initViews();
        CommonUtils.setStatusBar(CountryBusHomeActivity.this, 0);
        // Comes after initViews because it uses listView and layoutEmpty.
        initData();
    }

    /**
     * Only the suggestion view has a case here; clicks on tvLeft and the back image fall through
     * with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvSuggestion:
                //跳转建议页面
                startActivity(new Intent(CountryBusHomeActivity.this,CountryBusSuggestionActivity.class));
                break;
        }
    }
}
