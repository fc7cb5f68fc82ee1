/*
 * Lists temporary bus lines in a ListView through a LineAdapter. Each line holds an ordered list
 * of stations with fares. onCreate wires the views first and then calls initAdapter, which binds
 * the adapter to the stations list and fills it, so listView must be assigned before initAdapter
 * runs. The activity changes stations after handing it to the adapter and then calls
 * notifyDataSetChanged. Deleting removes the item from that list, editing and the add-line button
 * open LineEditActivity, and the action bar's right text opens HeatMapActivity.
 */
package com.raltarex.mobilebus.activity.countrybus.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.countrybus.CountryBusStationBean;
import com.melsaro.sdk.LineAdapter;
import com.melsaro.sdk.LineAdapter.LineItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 临时线路列表页面
 */
public class TemporaryLineActivity extends BaseFragmentActivity {

    private ActionBar actionBar;
    private TextView tvAddLine;
    private LineAdapter adapter;
    private List<LineItem> stations;
    private ListView listView;

    /**
     * The adapter gets the list with setItems before any items exist; the listener callbacks and
     * the fill loop below then work on that same stations field.
     */
    private void initAdapter(){
        adapter = new LineAdapter(this);
        stations = new ArrayList<>();
        listView.setAdapter(adapter);
        adapter.setItems(stations);

        adapter.setOnClickListener(new LineAdapter.LineListener() {
            @Override
            public void onDelete(LineItem item) {
                showMessage("点击--删除");
                //删除
                stations.remove(item);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEdit(LineItem item) {
                showMessage("点击--编辑");
                //跳转线路编辑页面
                Intent intent = new Intent(TemporaryLineActivity.this,LineEditActivity.class);
                startActivity(intent);
            }

            @Override
            public void onSelect(LineItem item) {
                showMessage("点击--选中");
            }
        });

        //模拟数据
        for(int i=0;i<5;i++){
            // Builds five lines, and line i gets i+3 stations, so the counts run 3, 4, 5, 6, 7.
            // Station j has sort j and a money string of j*2; for example, station 2 has "4". Each
            // line starts unselected.
            LineItem item = new LineItem();
            List<CountryBusStationBean> list = new ArrayList<>();
            item.setSelected(false);
            for(int j=0;j<i+3;j++){
                CountryBusStationBean stationBean = new CountryBusStationBean();
                stationBean.setMoney(j*2+"");
                stationBean.setSort(j);
                stationBean.setStation("测试站点"+j);
                list.add(stationBean);
            }
            item.setStations(list);
            stations.add(item);
        }

        // A single refresh after the loop shows all five lines at once.
        adapter.notifyDataSetChanged();
    }

    /**
     * Only sets up click handling here; the list adapter is attached later in initAdapter. The
     * right-hand action bar text is set to the heat_map string before its listener is attached.
     */
    private void initViews(){
        actionBar = findViewById(R.id.actionBar);
        EditText edtSearch = findViewById(R.id.edtLine);
        tvAddLine = findViewById(R.id.tvAddLine);
        listView = findViewById(R.id.listView);
        actionBar.setTextRight(getString(R.string.heat_map));
        actionBar.setTextRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //热度图页面跳转
                startActivity(new Intent(TemporaryLineActivity.this,HeatMapActivity.class));
            }
        });
        tvAddLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转生成线路
                Intent intent = new Intent(TemporaryLineActivity.this,LineEditActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temporary_line);
        initViews();
        CommonUtils.setStatusBar(TemporaryLineActivity.this, 0);
        // Runs last because it needs listView, which initViews assigns.
        initAdapter();
    }
}
