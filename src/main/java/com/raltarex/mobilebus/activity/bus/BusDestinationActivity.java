/*
 * Shows one bus line's stops so the user can pick where to get off, and hands that choice back to
 * the screen that opened this one. The line details arrive as JSON in the launching intent and are
 * parsed with Gson. The stops are sorted and given to a SiteSelectAdapter, whose select callback
 * stores the chosen stop in selectedSite. Tapping confirm turns that stop back into JSON under the
 * key SiteDtosBean and finishes with RESULT_OK.
 */
package com.raltarex.mobilebus.activity.bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.SelectLineDetailsData;
import com.raltarex.mobilebus.entity.bus.SiteDtosBean;
import com.google.gson.Gson;
import com.melsaro.sdk.SiteSelectAdapter;

import java.util.Collections;

/**
 * 选择下车
 */

public class BusDestinationActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView startStopView;
    private TextView endStopView;
    private TextView workTimeView;
    private TextView priceView;
    private TextView lineNameView;
    private ListView siteListView;

    private TextView confirmView;

    /**
     * Read from the launching intent, 0 when absent, and passed to the adapter unchanged.
     */
    private int siteOrder;
    private String lineName;
    private SelectLineDetailsData lineDetails;

    private SiteDtosBean selectedSite;
    private SiteSelectAdapter siteAdapter;

    //=========================== override ===============================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks views up, and initViews must run before
        // initData writes text into them.
        setContentView(R.layout.activity_bus_destination);
        initViews();
        CommonUtils.setStatusBar(this, 0);
        initData();
    }

    //========================== private ====================================
    private void initViews() {
        ActionBar actionBar = findViewById(R.id.action_bar);
        startStopView = findViewById(R.id.tv_start_stop);
        endStopView = findViewById(R.id.tv_end_stop);
        LinearLayout stationInfoView = findViewById(R.id.ll_station_info);
        workTimeView = findViewById(R.id.tv_work_time);
        priceView = findViewById(R.id.tv_price);
        lineNameView = findViewById(R.id.tv_line_name);
        siteListView = findViewById(R.id.lv_site_list);
        confirmView = findViewById(R.id.tv_confirm);

        confirmView.setOnClickListener(this);
    }

    private void initData() {
        // The null check keeps an existing adapter if this method runs again.
        if (null == siteAdapter) {
            siteAdapter = new SiteSelectAdapter(this);
        }
        siteListView.setAdapter(siteAdapter);

        Intent intent = getIntent();
        if(null != intent) {
            lineName = intent.getStringExtra("lineName");
            siteOrder = intent.getIntExtra("siteOrder", 0);
            String startStop = intent.getStringExtra("startStop");
            String endStop = intent.getStringExtra("endStop");
            String workTime = intent.getStringExtra("workTime");
            String price = intent.getStringExtra("price");
            String lineDetailsDataJson = intent.getStringExtra("lineDetailsDataJson");

            // Gson returns null for a null string, so a missing extra leaves lineDetails null and
            // skips the list setup below, while the text fields are still filled.
            lineDetails = new Gson().fromJson(lineDetailsDataJson, SelectLineDetailsData.class);

            startStopView.setText(startStop);
            endStopView.setText(endStop);
            workTimeView.setText(workTime);
            priceView.setText(price);
            lineNameView.setText(lineName);

            if(null != lineDetails) {
                //站点排序
                Collections.sort(lineDetails.getSiteDtos());
                siteAdapter.setSiteOrder(siteOrder);
                siteAdapter.setSelectedPosition(0);
                siteAdapter.setData(lineDetails.getSiteDtos());
                siteAdapter.setOnSelectListener(new SiteSelectAdapter.OnSiteSelectListener() {
                    @Override
                    public void onSelect(SiteDtosBean site) {
                        // This callback is the only writer of selectedSite, so the field stays
                        // null until a stop is picked.
                        selectedSite = site;
                    }
                });
            }
        }
    }

    //=========================== override ==============================
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            Intent intent = new Intent();
            // If no stop was ever picked, selectedSite is null and Gson writes the text null into
            // the extra.
            String selectedSiteJson = new Gson().toJson(selectedSite);
            intent.putExtra("SiteDtosBean", selectedSiteJson);
            // A result reaches the caller only through this confirm path; leaving with the back
            // button gives the default RESULT_CANCELED.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
