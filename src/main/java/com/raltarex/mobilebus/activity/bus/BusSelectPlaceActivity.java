/*
 * Lets the user pick a bus trip place in one of four ways: the saved history, a keyword search
 * through the AMap POI service, the device's current position, or a point chosen on a map screen.
 * The AMap location client starts when the screen opens and writes the first good fix into
 * preferences; the "my position" row and the search's fallback district both read those values.
 * Every path fills the lat, lng, address, city and country fields and then calls saveAndReturn.
 * That method stores the place in history and finishes with an OK result that carries latitude,
 * longitude and address.
 */
package com.raltarex.mobilebus.activity.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.LinePlanSelectPlaceBean;
import com.melsaro.sdk.DbUtil;
import com.melsaro.sdk.LogUtil;
import com.melsaro.sdk.PlaceListAdapter;
import com.melsaro.sdk.PrefUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能： 选择地点
 */
public class BusSelectPlaceActivity extends BaseFragmentActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener {

    private static final String TAG = BusSelectPlaceActivity.class.getSimpleName();
    private EditText searchEdit;
    private TextView backButton;
    private RelativeLayout currentLocationLayout;
    private RelativeLayout mapLayout;
    private TextView statusText;

    public AMapLocationClient locationClient = null;
    /**
     * Location callbacks arrive here; the listener is attached to the client the first time
     * startLocation builds it.
     */
    public AMapLocationListener locationListener4 = new LocationChangeListener();
    public AMapLocationClientOption locationOption = null;

    /**
     * Selection state shared by every pick path and read by saveAndReturn; each starts as an empty
     * string until a pick assigns it.
     */
    private String lat = "";
    private String lng = "";
    private String address = "";
    private String city = "";
    private String country = "";

    private PlaceListAdapter adapter;
    private ListView resultList;
    /**
     * Shared list given to the adapter: loadHistoryPlaces replaces it, while the search path
     * clears it and appends results to it.
     */
    private List<LinePlanSelectPlaceBean> placeList = new ArrayList<>();
    private String keyword = "";
    private PoiSearch poiSearch;
    private PoiResult poiResult;
    /**
     * Kept so onPoiSearched can tell whether a result belongs to the latest search.
     */
    private PoiSearch.Query query;


    /**
     * Reloads stored history into placeList. A non-null result gets one blank bean appended, so
     * three saved places give four entries. A null result becomes an empty list with no blank
     * entry.
     */
    private List<LinePlanSelectPlaceBean> loadHistoryPlaces() {
        placeList = DbUtil.queryAll(LinePlanSelectPlaceBean.class);
        if (placeList == null) {
            placeList = new ArrayList<>();
        } else {
            placeList.add(new LinePlanSelectPlaceBean());
        }
        return placeList;
    }

    private void setupListeners() {
        // The search key starts a query for non-empty text and reverts to history for empty text;
        // other editor actions return false so default handling goes on.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonUtils.hideSoftKeyboard(searchEdit);
                    keyword = searchEdit.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        statusText.setText(getString(R.string.place_status_searching));
                        // Clearing before setData empties the visible list at once, so no old rows
                        // stay on screen while the asynchronous query runs.
                        placeList.clear();
                        adapter.setHistoryMode(false);
                        adapter.setData(placeList);
                        searchPlaces(keyword);
                    } else {
                        statusText.setText(getString(R.string.place_status_history));
                        adapter.setHistoryMode(true);
                        adapter.setData(loadHistoryPlaces());
                    }
                    return true;
                }
                return false;
            }
        });
        // Location starts here so a fix can reach preferences before the user taps "my position"
        // or searches without an area code set.
        startLocation();
        // The adapter is built in this method after the editor listener is attached, but before
        // any key press can reach that listener.
        adapter = new PlaceListAdapter(this);
        adapter.setOnClickItemListener(new PlaceListAdapter.OnClickItemListener() {
            @Override
            public void onClearHistory() {
                // 清空历史记录
                DbUtil.deleteAll(LinePlanSelectPlaceBean.class);
            }

            @Override
            public void onItemClick(LinePlanSelectPlaceBean linePlanSelectPlaceBean) {
                // A tapped row supplies all five fields, so a history or search pick is saved
                // again and returned without further lookup.
                lat = linePlanSelectPlaceBean.getLat();
                lng = linePlanSelectPlaceBean.getLng();
                address = linePlanSelectPlaceBean.getName();
                city = linePlanSelectPlaceBean.getCity();
                country = linePlanSelectPlaceBean.getCountry();
                saveAndReturn();
            }
        });
        resultList.setAdapter(adapter);
        adapter.setData(loadHistoryPlaces());
    }

    private void findViews() {
        searchEdit = findViewById(R.id.bus_place_search_edit);
        backButton = findViewById(R.id.bus_place_back_button);
        backButton.setOnClickListener(this);
        currentLocationLayout = findViewById(R.id.bus_place_location_layout);
        currentLocationLayout.setOnClickListener(this);
        mapLayout = findViewById(R.id.bus_place_map_layout);
        mapLayout.setOnClickListener(this);
        resultList = findViewById(R.id.bus_place_result_list);
        statusText = findViewById(R.id.bus_place_status_text);
    }

    /**
     * Both branches build a bean from the five current fields and save it, so the "my position"
     * choice is also written to history. The result intent carries only lat, lng and address; city
     * and country are stored but not returned.
     */
    private void saveAndReturn() {
        if (!getString(R.string.th_app_bus_my_pos).equals(address)) {
            // 选择的是其他地点
            LinePlanSelectPlaceBean linePlanSelectPlaceBean = new LinePlanSelectPlaceBean();
            linePlanSelectPlaceBean.setCity(city);
            linePlanSelectPlaceBean.setCountry(country);
            linePlanSelectPlaceBean.setLat(lat);
            linePlanSelectPlaceBean.setLng(lng);
            linePlanSelectPlaceBean.setName(address);
            DbUtil.save(linePlanSelectPlaceBean);
        } else {
            // 当前点击的是--我的位置
            LinePlanSelectPlaceBean linePlanSelectPlaceBean = new LinePlanSelectPlaceBean();
            linePlanSelectPlaceBean.setCity(city);
            linePlanSelectPlaceBean.setCountry(country);
            linePlanSelectPlaceBean.setLat(lat);
            linePlanSelectPlaceBean.setLng(lng);
            linePlanSelectPlaceBean.setName(address);
            DbUtil.save(linePlanSelectPlaceBean);
        }
        Intent intent = new Intent();
        intent.putExtra("MAP_LAT", lat);
        intent.putExtra("MAP_LNG", lng);
        intent.putExtra("MAP_ADDRESS", address);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void startLocation() {
        // The client is built only once; later calls just restart it with the same options.
        if (null == locationClient) {
            locationClient = new AMapLocationClient(this.getApplicationContext());
            //设置定位监听
            locationClient.setLocationListener(locationListener4);
            //设置定位参数
            locationOption = new AMapLocationClientOption();
            // 设置定位模式为高精度模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置是否只定位一次
            locationOption.setOnceLocation(false);
            //设置是否返回地址信息
            locationOption.setNeedAddress(true);
            //不允许模拟位置
            locationOption.setMockEnable(false);
            //关闭缓存机制
            locationOption.setLocationCacheEnable(false);
            //设置定位间隔,单位毫秒
            locationOption.setInterval(10 * 1000);
            //设置网络请求超时时间
            locationOption.setHttpTimeOut(15 * 1000);
            //设置首次定位超时时间
            locationOption.setGpsFirstTimeout(15 * 1000);
            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationOption);
        }
        //启动定位
        locationClient.startLocation();
    }

    /**
     * Clears the list again so results never mix with an earlier search.
     */
    protected void searchPlaces(String word) {
        placeList.clear();
        // The area code decides which area the search is limited to. If "area_district" is empty,
        // it falls back to the district the location listener saved as "user_district".
        String areaCode = PrefUtil.getString("area_district");
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = PrefUtil.getString("user_district");
        }
        // The query asks for the first page (page 0) of at most 20 results, limited to that area
        // by setCityLimit.
        query = new PoiSearch.Query(word, "", areaCode);
        query.setPageSize(20);
        query.setPageNum(0);
        query.setCityLimit(true);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // The dialog shown here is hidden at the top of onPoiSearched, which is the only place it
        // is closed after a search.
        showDefaultDialog();
        //异步搜索
        poiSearch.searchPOIAsyn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the request code used when the map screen is opened. Android returns null
        // for any extra the map screen did not set.
        if (1000 == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            lat = data.getStringExtra("MAP_LAT");
            lng = data.getStringExtra("MAP_LNG");
            address = data.getStringExtra("MAP_ADDRESS");
            city = data.getStringExtra("MAP_CITY");
            country = data.getStringExtra("MAP_COUNTRY");
            saveAndReturn();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bus_place_back_button:
                finish();
                break;
            // Uses the coordinates the location listener last stored. City and country are not set
            // here, so they keep their previous values, which are empty strings if nothing was
            // picked before.
            case R.id.bus_place_location_layout:
                address = getString(R.string.th_app_bus_my_pos);
                lat = PrefUtil.getString("user_latitude");
                lng = PrefUtil.getString("user_longitude");
                saveAndReturn();
                break;
            case R.id.bus_place_map_layout:
                // The map screen's answer comes back through onActivityResult with request code
                // 1000.
                startActivityForResult(new Intent(BusSelectPlaceActivity.this, MapSelectActivity.class), 1000);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_select_place_activity);
        // Views must be found before setupListeners, which uses searchEdit and resultList.
        findViews();
        CommonUtils.setStatusBar(BusSelectPlaceActivity.this,0);
        setupListeners();

    }

    @Override
    protected void onDestroy() {
        // Stops and releases the client, then clears the field, so a later startLocation call
        // would build a fresh one.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // Runs for every outcome, including errors, so the dialog from searchPlaces is always
        // dismissed.
        this.hideLoading();
        Date end_time = new Date();
        CommonUtils.recordEndTime(end_time);
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                // Results from an older query, left over after a newer search replaced the query
                // field, are dropped without touching the list.
                if (poiResult.getQuery().equals(query)) {// 是否是同一条
                    this.poiResult = poiResult;
                    // 取得第一页的poiitem数据，页数从数字0开始
                    List<PoiItem> poiItems = poiResult.getPois();
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();
                    if (poiItems != null && poiItems.size() > 0) {
                        // 存储搜索结果记录
                        for (int i = 0; i < poiItems.size(); i++) {
                            LinePlanSelectPlaceBean bean = new LinePlanSelectPlaceBean();
                            bean.setName(poiItems.get(i).getTitle());
                            bean.setCountry(poiItems.get(i).getAdName());
                            bean.setCity(poiItems.get(i).getCityName());
                            bean.setLat(poiItems.get(i).getLatLonPoint().getLatitude() + "");
                            bean.setLng(poiItems.get(i).getLatLonPoint().getLongitude() + "");
                            placeList.add(bean);
                        }
                        // Only a non-empty result calls setData. An empty one leaves the list
                        // cleared by the search, and if suggestion cities exist nothing is logged
                        // either.
                        adapter.setData(placeList);
                    } else if (suggestionCities == null || suggestionCities.size() <= 0) {
                        LogUtil.debug(TAG, getString(R.string.search_result_empty));
                    }
                }
            } else {
                LogUtil.debug(TAG, getString(R.string.search_result_empty));
            }
        } else {
            // Non-success codes are only logged with the numeric code appended; the list stays
            // empty.
            LogUtil.error(TAG, getString(R.string.amap_bus_exc) + code);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {

    }

    // 定位结果监听
    private class LocationChangeListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Error code 0 means a good fix. Any other code is logged, sent to analytics with the
            // code, and reported to the server along with the stored phone and user id.
            if (null != loc) {
                //解析定位结果
                if (loc.getErrorCode() == 0) {
                    LogUtil.debug(TAG, "位置：" + loc.getAddress());
                    // These preference keys are what the rest of this screen reads:
                    // "user_district" for the search area, and "user_latitude" and
                    // "user_longitude" for "my position".
                    PrefUtil.putString("user_address", loc.getAddress());
                    PrefUtil.putString("user_city", loc.getCity());
                    PrefUtil.putString("user_cityCode", loc.getCityCode());
                    PrefUtil.putString("user_adCode", loc.getAdCode());
                    PrefUtil.putString("user_district", loc.getDistrict());
                    PrefUtil.putString("user_province", loc.getProvince());
                    PrefUtil.putString("user_street", loc.getStreet());
                    PrefUtil.putString("user_streetNum", loc.getStreetNum());
                    PrefUtil.putString("user_road", loc.getRoad());
                    PrefUtil.putString("user_latitude", Double.toString(loc.getLatitude()));
                    PrefUtil.putString("user_longitude", Double.toString(loc.getLongitude()));
                    // Stopping after the first good fix turns the continuous client into a single
                    // lookup. The null check covers a callback arriving after onDestroy has
                    // cleared the client.
                    if (null != locationClient)
                        locationClient.stopLocation();
                    MobclickAgent.onEvent(BusSelectPlaceActivity.this, "FetchLocation");
                } else {
                    String error_message = "AmapError:location Error, ErrCode:"
                            + loc.getErrorCode() + ", errInfo:"
                            + loc.getErrorInfo();
                    LogUtil.error(TAG, error_message);
                    ArrayMap<String, String> exc_event = new ArrayMap<>();
                    exc_event.put("AmapError", "" + loc.getErrorCode());
                    MobclickAgent.onEvent(BusSelectPlaceActivity.this,
                            "FetchLocation", exc_event);
                    String phone = PrefUtil.getString("phone");
                    String userid = PrefUtil.getString("userId");
                    // Sends the error code and the location description, stamped with the current
                    // time from CommonUtils.
                    NetQueryUtil.saveAppError("", phone, "" + loc.getErrorCode(), loc.getDescription(), userid,
                            "FetchLocation", CommonUtils.getCurrentTime());
                }
            }
        }
    }
}
