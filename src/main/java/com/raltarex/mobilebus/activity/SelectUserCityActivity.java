/*
 * Lets the user choose a province, city and district on three linked wheels and returns the choice
 * to the calling activity as one "area" extra. The name arrays and maps, and the current-name
 * fields, come from BaseAreaActivity once initData has run. Moving the province wheel refills the
 * city wheel, which refills the district wheel, each reset to its first entry. Submit joins the
 * three current names.
 */
package com.raltarex.mobilebus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseAreaActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.WheelArrayAdapter;
import com.melsaro.sdk.WheelChangeListener;

import kankan.wheel.widget.WheelView;

public class SelectUserCityActivity extends BaseAreaActivity implements View.OnClickListener, WheelChangeListener {

    private WheelView wv_province;
    private WheelView wv_city;
    private WheelView wv_district;
    private TextView tv_common_select_ok;

    /**
     * initData must run first because mProvinceDatas is read on the next line. updateCities then
     * fills the city and district wheels for the current province, so no wheel starts empty.
     */
    private void initWheel() {
        initData();
        wv_province.setViewAdapter(new WheelArrayAdapter<String>(this, mProvinceDatas));
        wv_province.setVisibleItems(7);
        wv_city.setVisibleItems(7);
        wv_district.setVisibleItems(7);
        updateCities();
        updateAreas();
    }

    private void initEvent() {
        wv_province.addChangingListener(this);
        wv_city.addChangingListener(this);
        wv_district.addChangingListener(this);
        tv_common_select_ok.setOnClickListener(this);
    }

    private void initView() {
        wv_province = findViewById(R.id.id_province);
        wv_city = findViewById(R.id.id_city);
        wv_district = findViewById(R.id.id_district);
        tv_common_select_ok = findViewById(R.id.tv_common_select_ok);
    }

    /**
     * A province with no entry in mCitiesDatasMap gets a single blank city, so the wheel and the
     * index read in updateAreas still have one item.
     */
    private void updateCities() {
        int pCurrent = wv_province.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitiesDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new String[]{""};
        }
        wv_city.setViewAdapter(new WheelArrayAdapter<String>(this, cities));
        // Resetting to the first city before updateAreas matters: updateAreas indexes the new city
        // array with this wheel's current item, and an index left from a longer list could run
        // past its end.
        wv_city.setCurrentItem(0);
        updateAreas();
    }

    private void updateAreas() {
        int pCurrent = wv_city.getCurrentItem();
        // This looks up the province's city array again, with the same blank fallback used in
        // updateCities when the province has no cities in the map.
        String[] cities = mCitiesDatasMap.get(mCurrentProviceName);
        // Example: with cities {"P","Q"} and the city wheel on item 1, mCurrentCityName becomes
        // "Q" and its districts fill the next wheel.
        mCurrentCityName = cities == null ? "" : cities[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);
        if (areas == null) {
            areas = new String[]{""};
        }
        wv_district.setViewAdapter(new WheelArrayAdapter<String>(this, areas));
        wv_district.setCurrentItem(0);
        // The first district is recorded now, so Submit has a value even if the district wheel is
        // never moved.
        mCurrentDistrictName = areas[0];
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the province and city branches refill other wheels; a district change just records
        // the name at newValue.
        if (wheel == wv_province) {
            updateCities();
        } else if (wheel == wv_city) {
            updateAreas();
        } else if (wheel == wv_district) {
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
            String zipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
        }
    }

    /**
     * The result joins the three names with "-", for example "A-B-C". The district part is reset
     * to the first entry whenever the district wheel is refilled, and updated by district changes.
     */
    private void Submit() {
        String sArea = mCurrentProviceName + "-" + mCurrentCityName + "-" + mCurrentDistrictName;
        CommonUtils.showToast(SelectUserCityActivity.this, "当前选中:" + sArea);
        Intent intent = new Intent();
        intent.putExtra("area", sArea);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city_area);

        // initView must come first, as initEvent and initWheel both use the wheel fields it sets.
        initView();
        initEvent();
        initWheel();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common_select_ok:
                Submit();
                break;

            default:
                break;
        }
    }
}
