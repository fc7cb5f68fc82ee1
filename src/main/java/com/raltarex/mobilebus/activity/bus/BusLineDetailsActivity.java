/*
 * Shows the steps of one transit route, which is passed in as a Parcelable BusPath under the key
 * busPath. The two header texts come from BusPathFormatter's title and info for that path. The
 * step list is shown by a BusStepAdapter built from the path's steps.
 */
package com.raltarex.mobilebus.activity.bus;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.amap.api.services.route.BusPath;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.BusPathFormatter;
import com.melsaro.sdk.BusStepAdapter;

/**
 * 查看行车路线
 */
public class BusLineDetailsActivity extends BaseFragmentActivity {

    private TextView startStopView;
    private TextView endStopView;
    private ListView stepListView;

    private BusPath busPath;
    private BusStepAdapter stepAdapter;

    //=========================== override ==============================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line_details);
        // initViews must follow setContentView so the lookups find the layout's views.
        initViews();
        CommonUtils.setStatusBar(this, 0);

        Intent intent = getIntent();
        if(null != intent) {
            // Same key that BusLinePlanActivity.onBusPathClick writes.
            busPath = intent.getParcelableExtra("busPath");
            if(null != busPath) {
                startStopView.setText(BusPathFormatter.getPathTitle(busPath));
                endStopView.setText(BusPathFormatter.getPathInfo(busPath));
            }

            // The adapter is built at most once per activity instance, from the steps of the
            // received path.
            if(null == stepAdapter) {
                stepAdapter = new BusStepAdapter(this, busPath.getSteps());
                stepListView.setAdapter(stepAdapter);
            }
        }
    }

    //======================== private ================================
    private void initViews() {
        startStopView = findViewById(2131298199);
        endStopView = findViewById(2131298192);
        stepListView = findViewById(R.id.lv_step);
    }
}
