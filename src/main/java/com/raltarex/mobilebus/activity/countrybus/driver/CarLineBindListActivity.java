/*
 * Shows the list of lines that can be bound. The caller passes a "type" extra, and picking any row
 * returns RESULT_OK to the caller with a "data" extra and closes the screen. onCreate inflates the
 * layout, looks up the views and then configures the list.
 */
package com.raltarex.mobilebus.activity.countrybus.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.CarLineBindListAdapter;

public class CarLineBindListActivity extends BaseFragmentActivity {
    private ListView lineList;
    private CarLineBindListAdapter lineAdapter;

    /**
     * Reads the "type" extra, falling back to 0 when there is no intent or no extra. It then
     * attaches a new adapter to lineList, which initViews must already have assigned.
     */
    private void setupList() {
        int type = 0;
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
        }

        lineAdapter = new CarLineBindListAdapter(this);
        lineList.setAdapter(lineAdapter);
        // Any row click ends the screen the same way, whatever the position or id.
        lineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result is set before finish() so the caller's onActivityResult receives
                // RESULT_OK together with this intent.
                Intent intent = new Intent();
                intent.putExtra("data", "object");
                setResult(RESULT_OK, intent);
                CarLineBindListActivity.this.finish();
            }
        });

    }

    private void initViews() {
        TextView typeText = findViewById(R.id.tv_bind_type);
        TextView lineText = findViewById(R.id.tv_bind_line);
        TextView stationText = findViewById(R.id.tv_bind_station);
        lineList = findViewById(R.id.list);

    }

    /**
     * initViews is called before setupList because setupList uses the lineList field that
     * initViews assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_bind_list);

        CommonUtils.setStatusBar(this, 0);

        initViews();
        setupList();
    }
}
