/*
 * Shows a form for adding a temporary work shift, with a horizontal strip of stations built
 * locally. onCreate runs in a fixed order: inflate the layout, look up views in initViews, set up
 * the action bar, then fill the station list in loadStations. Clicks go through the activity's
 * single onClick, which sends the line button to a line-picking screen started for a result and
 * the confirm button to onConfirm.
 */
package com.raltarex.mobilebus.activity.countrybus.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.countrybus.CountryBusStationBean;
import com.melsaro.sdk.StationAdapter;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

public class AddTemporaryWorkActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ActionBar actionBar;
    private RadioButton firstRadio;
    private RadioButton secondRadio;
    private TextView actionText;
    private TextView lineButton;
    private TextView saveButton;
    private HListView stationList;
    private List<CountryBusStationBean> stations;
    private StationAdapter adapter;

    /**
     * Builds the station strip. The adapter is attached to stationList, so this must run after
     * initViews has assigned that view. The list is handed to the adapter once while empty and
     * again after it is filled.
     */
    private void loadStations() {
        stations = new ArrayList<CountryBusStationBean>();

        adapter = new StationAdapter(this);
        stationList.setAdapter(adapter);
        adapter.setData(stations);

        // Creates twelve sample stations with sort values 0 to 11. The money is twice the index as
        // a string; for example, i = 5 gives "10", and i = 0 gives "0".
        for (int i = 0; i < 12; i++) {
            CountryBusStationBean station = new CountryBusStationBean();
            station.setMoney("" + i * 2);
            station.setSort(i);
            station.setStation("测试站点" + i);
            stations.add(station);
        }

        // Passes the filled list to the adapter again, so the strip shows all twelve entries.
        adapter.setData(stations);

    }

    /**
     * Looks up the views from the layout set in onCreate and registers this activity as the click
     * listener for the two radio buttons, the action text, the line button and the save button.
     */
    private void initViews() {
        actionBar = findViewById(R.id.actionBar);

        firstRadio = findViewById(R.id.rb_button1);
        firstRadio.setOnClickListener(this);
        secondRadio = findViewById(R.id.rb_button2);
        secondRadio.setOnClickListener(this);
        RadioGroup buttonGroup = findViewById(R.id.radio_group);
        actionText = findViewById(R.id.tv_action);
        actionText.setOnClickListener(this);
        EditText editText = findViewById(R.id.et_search);
        ImageView searchImage = findViewById(R.id.iv_search);

        lineButton = findViewById(R.id.tv_line);
        lineButton.setOnClickListener(this);
        saveButton = findViewById(R.id.tv_confirm);
        saveButton.setOnClickListener(this);

        stationList = findViewById(R.id.station_list);

    }

    /**
     * Starts TemporaryLineActivity for a result with request code 1000; the result comes back
     * through onActivityResult.
     */
    private void openLineActivity() {
        Intent intent = new Intent(this, TemporaryLineActivity.class);
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches on view id; only the line and confirm ids have cases, so clicks from the other
     * registered views take no branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_line:
                openLineActivity();
                break;
            case R.id.tv_confirm:
                onConfirm();
                break;
        }
    }

    private void onConfirm() {

    }

    /**
     * setContentView must come before initViews, and initViews before the actionBar calls and
     * loadStations, because each later step uses views looked up by the earlier one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aded_temporary_work);

        initViews();
        CommonUtils.setStatusBar(this, 0);
        actionBar.setTextRight("路段设置");
        actionBar.setTextRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        loadStations();
    }
}
