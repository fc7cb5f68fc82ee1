/*
 * Parses the JSON asset into a province array and three maps keyed by name, which subclasses read
 * when they build their pickers. initData must be called before any of these is used; until then
 * the array and maps are empty and the current names are null.
 */
package com.raltarex.mobilebus.common;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melsaro.sdk.LogUtil;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the screens that pick a province, city and district: the names from the app's data file
 * (assets/province_data.json) and the current choice.
 */
public class BaseAreaActivity extends Activity {
    private static final String TAG = "BaseAreaActivity";

    /**
     * Starts empty rather than null, so a subclass can read its length even if loading failed.
     */
    protected String[] mProvinceDatas = new String[0];
    /** province -> its cities */
    protected Map<String, String[]> mCitiesDatasMap = new HashMap<>();
    /** city -> its districts */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<>();
    /** district -> its zip code */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<>();

    /**
     * Names of the current province, city and district. They are null until initData finds at
     * least one province.
     */
    protected String mCurrentProviceName;
    protected String mCurrentCityName;
    protected String mCurrentDistrictName;

    /** Reads the data file; the current choice starts at the first province's first city and district. */
    protected void initData() {
        JsonArray provinces;
        // try-with-resources closes the reader. Any read or parse error is logged and returns
        // before anything is filled, so all data stays empty.
        try (Reader in = new InputStreamReader(getAssets().open("province_data.json"), "UTF-8")) {
            provinces = JsonParser.parseReader(in).getAsJsonArray();
        } catch (Exception e) {
            LogUtil.error(TAG, e.toString());
            return;
        }
        mProvinceDatas = new String[provinces.size()];
        // Each province needs name and city, each city needs name and district, and each district
        // needs name and zipcode. A missing key throws, because only the read is inside the try.
        for (int p = 0; p < provinces.size(); p++) {
            JsonObject province = provinces.get(p).getAsJsonObject();
            mProvinceDatas[p] = province.get("name").getAsString();
            JsonArray cities = province.getAsJsonArray("city");
            String[] cityNames = new String[cities.size()];
            for (int c = 0; c < cities.size(); c++) {
                JsonObject city = cities.get(c).getAsJsonObject();
                cityNames[c] = city.get("name").getAsString();
                JsonArray districts = city.getAsJsonArray("district");
                String[] districtNames = new String[districts.size()];
                for (int d = 0; d < districts.size(); d++) {
                    JsonObject district = districts.get(d).getAsJsonObject();
                    districtNames[d] = district.get("name").getAsString();
                    // The maps are keyed by name, so a repeated name keeps only the last entry.
                    // For example, two cities with the same name in different provinces end up
                    // sharing one district list.
                    mZipcodeDatasMap.put(districtNames[d], district.get("zipcode").getAsString());
                }
                mDistrictDatasMap.put(cityNames[c], districtNames);
            }
            mCitiesDatasMap.put(mProvinceDatas[p], cityNames);
        }
        // Only the province array is checked. A first province with no cities, or a first city
        // with no districts, makes the [0] lookups throw.
        if (mProvinceDatas.length > 0) {
            mCurrentProviceName = mProvinceDatas[0];
            mCurrentCityName = mCitiesDatasMap.get(mCurrentProviceName)[0];
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[0];
        }
    }
}
