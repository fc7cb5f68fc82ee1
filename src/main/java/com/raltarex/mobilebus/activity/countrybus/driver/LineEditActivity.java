/*
 * Shows a line editor with a list of station rows held in the stations list. Rows can be appended,
 * deleted or tapped to pick a station. Each station-picking action starts StationSetActivity for a
 * result with its own request code: 1000 for the edit-station text, 1001 for tapping a row and
 * 1002 for the selected-station text. The list and adapter share one list object, and every change
 * is followed by notifyDataSetChanged.
 */
package com.raltarex.mobilebus.activity.countrybus.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.common.MListView;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.LineStationAdapter;

import java.util.ArrayList;
import java.util.List;

public class LineEditActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView confirmText;
    private TextView editStationText;
    private MListView stationList;
    private LineStationAdapter stationAdapter;
    /**
     * The same list object is passed to stationAdapter, and rows are added or removed on this list
     * before the adapter is notified.
     */
    private List<LineStationAdapter.StationItem> stations;
    private LinearLayout addLayout;
    private TextView selectStationText;

    /**
     * Creates the adapter and list, attaches them to stationList, registers the row callbacks and
     * then adds one empty row, so the editor opens with a single row.
     */
    private void initData() {
        stationAdapter = new LineStationAdapter(this);
        stations = new ArrayList<>();
        stationAdapter.setData(stations);
        stationList.setAdapter(stationAdapter);
        stationAdapter.setOnClickListener(new LineStationAdapter.OnItemActionListener() {
            @Override
            public void onDeleteClick(int i) {
                // i is an int, so List.remove(int) removes by position; an index outside the list
                // throws IndexOutOfBoundsException.
                stations.remove(i);
                stationAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStationClick(int i) {
                // The row index is not put into the intent, so a returning result carries only
                // request code 1001 to tell it apart.
                Intent intent = new Intent(LineEditActivity.this, StationSetActivity.class);
                startActivityForResult(intent, 1001);
            }

            @Override
            public void onEditClick(int mPosition) {


            }

        });

        LineStationAdapter.StationItem item = new LineStationAdapter.StationItem();
        stations.add(item);
        stationAdapter.notifyDataSetChanged();
    }

    /**
     * Registers this activity as the click listener for the edit-station text, the add layout, the
     * selected-station text and the confirm text.
     */
    private void initViews() {
        confirmText = findViewById(R.id.tv_confirm);
        editStationText = findViewById(R.id.tv_edit_station);
        editStationText.setOnClickListener(this);
        stationList = findViewById(R.id.station_list);
        addLayout = findViewById(R.id.ll_add);
        addLayout.setOnClickListener(this);
        selectStationText = findViewById(R.id.tv_selected_station);
        selectStationText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Appends a new empty StationItem at the end of the list and refreshes the adapter.
            case R.id.ll_add:
                LineStationAdapter.StationItem item = new LineStationAdapter.StationItem();
                stations.add(item);
                stationAdapter.notifyDataSetChanged();
                break;
            // Opens the station screen with request code 1000.
            case R.id.tv_edit_station:
                Intent intent = new Intent(this, StationSetActivity.class);
                startActivityForResult(intent, 1000);
                break;
            // Opens the station screen with request code 1002.
            case R.id.tv_selected_station:
                Intent intent3 = new Intent(this, StationSetActivity.class);
                startActivityForResult(intent3, 1002);
                break;

            case R.id.tv_confirm:
                onConfirm();
                break;
        }

    }

    private void onConfirm() {

    }

    /**
     * initViews must come before initData, because initData attaches the adapter to stationList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_edit);

        initViews();
        CommonUtils.setStatusBar(this, 0);
        initData();
    }
}
