/*
 * Shows a station settings screen with a search field, an AMap map view and an action bar whose
 * title depends on the launching intent. onCreate inflates the layout, wires the confirm (tvLeft),
 * add and save (tvSubmit) views to this activity's onClick, styles the status bar, and sets the
 * title only after that. setTitleByType needs actionBar, which initViews assigns, so the two calls
 * cannot swap.
 */
package com.raltarex.mobilebus.activity.countrybus.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;

/**
 * 站点设置页面
 */
public class StationSetActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ActionBar actionBar;
    private TextView tvConfirm;
    private ImageView ivAdd;
    private TextView tvSave;

    /**
     * Reads the int extra "type". A missing extra defaults to 0, so a caller that passes nothing
     * gets the station_edit title, and any non-zero value, for example 1, gets business_station.
     * If getIntent returns null the title is left unchanged.
     */
    private void setTitleByType(){
        Intent intent = getIntent();
        if(null!=intent){
            int type = intent.getIntExtra("type",0);
            if(type==0){
                actionBar.setTitle(getString(R.string.station_edit));
            }else{
                actionBar.setTitle(getString(R.string.business_station));
            }
        }
    }

    /**
     * The confirm button is the view with id tvLeft and the save button is tvSubmit. The search
     * field and map are looked up only into locals.
     */
    private void initViews(){
        actionBar = findViewById(R.id.actionBar);
        tvConfirm = findViewById(R.id.tvLeft);
        tvConfirm.setOnClickListener(this);
        ivAdd = findViewById(R.id.ivAdd);
        ivAdd.setOnClickListener(this);
        EditText edtSearch = findViewById(R.id.edtSearch);
        tvSave = findViewById(R.id.tvSubmit);
        tvSave.setOnClickListener(this);

        MapView mapView = findViewById(R.id.map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_set);
        initViews();
        CommonUtils.setStatusBar(StationSetActivity.this, 0);
        setTitleByType();
    }

    /**
     * Handles clicks from the three views registered in initViews, keyed by their view ids.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivAdd:
                break;
            case R.id.tvLeft:
                break;
            case R.id.tvSubmit:
                break;
        }
    }
}
