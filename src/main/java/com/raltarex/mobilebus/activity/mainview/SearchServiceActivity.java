/*
 * Shows the search_service_activity layout after the base activity's onCreate has run, then
 * adjusts the status bar through CommonUtils with the argument 0.
 */
package com.raltarex.mobilebus.activity.mainview;

import android.os.Bundle;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;

public class SearchServiceActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_service_activity);
        CommonUtils.setStatusBar(SearchServiceActivity.this, 0);
    }
}
