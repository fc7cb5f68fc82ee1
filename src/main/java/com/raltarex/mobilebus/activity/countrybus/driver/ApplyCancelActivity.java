/*
 * Shows a cancel-request form with a reason field and a confirm button. onCreate inflates the
 * layout, looks up the views, sets the status bar and then calls initData; the confirm button
 * reports to the activity's own onClick.
 */
package com.raltarex.mobilebus.activity.countrybus.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplyCancelActivity extends BaseFragmentActivity implements View.OnClickListener {
    private List<Object> reasonList = new ArrayList<>();
    private List<Object> images = new ArrayList<>();
    private TextView actionView;

    /**
     * Looks up the views in the layout inflated by onCreate. Only the confirm view is kept in a
     * field and given a click listener.
     */
    private void initViews() {
        FrameLayout frameLayout = findViewById(R.id.fl_works);
        EditText reasonText = findViewById(R.id.et_reason);
        actionView = findViewById(R.id.tv_confirm);
        actionView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    /**
     * Views are looked up before the status bar is set and before initData, so later steps can
     * rely on the fields that initViews assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_cancel);
        initViews();
        CommonUtils.setStatusBar(this, 0);
        initData();
    }

    private void initData() {

    }
}
