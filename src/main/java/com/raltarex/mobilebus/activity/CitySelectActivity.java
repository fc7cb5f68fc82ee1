/*
 * Lets the user pick a district from an indexed, searchable list while showing the current
 * location. onResume starts a repeating location client and fills the list from city names cached
 * through PrefUtil, or, when none are cached, posts a request to the city code endpoint;
 * parseCityCodes stores that reply and turns it into names. CityLoadTask builds cityList off the
 * UI thread (letter header rows, each followed by its names) and sends message 10000 so handler
 * pushes it into the adapter. filterCities narrows cityList as the user types. Tapping a name runs
 * a district search that stores its centre under the area_ keys and then finishes; a good location
 * fix stores the user_ keys and blanks the area_ keys.
 */
package com.raltarex.mobilebus.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.core.utils.GsonUtil;
import com.raltarex.mobilebus.entity.station.CityCodeBean;
import com.raltarex.mobilebus.entity.station.CityCodeResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.CitySelectAdapter;
import com.melsaro.sdk.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @Description 城市选择
 */
public class CitySelectActivity extends BaseActivity {

    /**
     * Shared by handler and filterCities; each setData call replaces what the list shows.
     */
    CitySelectAdapter cityAdapter;
    /**
     * Unfiltered rows (type 0 headers, type 1 names); CityLoadTask assigns a new list, and
     * filterCities and handler read this field as their source.
     */
    List<CitySelectAdapter.CityItem> cityList;

    private static final String TAG = "CitySelectActivity";

    @BindView(R.id.lv_cityList)
    ListView  listView;

    @BindView(R.id.et_search_city)
    EditText etInput;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_gps)
    TextView tvCityGps;

    /**
     * A new client is created by every startLocation, so one per onResume. It is stopped in onStop
     * and after the first successful fix.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationListener locationListener = new LocationCallback();
    public AMapLocationClientOption locationOption = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);

        ButterKnife.bind(this);
        CommonUtils.setStatusBar(this, 0);

        cityAdapter = new CitySelectAdapter(this);
        cityList = new ArrayList<>();
        listView.setAdapter(cityAdapter);


        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Filters with the whole current text on each edit, so deleting back to empty
                // restores the full list.
                if (etInput.getText() != null) {
                    String keyWord = etInput.getText().toString();
                    filterCities(keyWord);
                }
            }
        });
        //listview点击事件
        cityAdapter.setmItemOnClickListener(new CitySelectAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(View view, String item) {
                LogUtil.debug(TAG, "select --- " + item);
                // RESULT_OK is set right after the search starts, before it replies; the activity
                // finishes inside the search callback.
                searchDistrict(item);
                CitySelectActivity.this.setResult(RESULT_OK);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLocation();
        List<String> listCity = PrefUtil.getCityNames();
        // A null or empty cache triggers the network fetch; otherwise the list is built from the
        // cache with no request.
        if (listCity == null || listCity.isEmpty()) {
            loadCityCodes();
        } else {
            // Each run rebuilds cityList from the cached city names.
            CityLoadTask cityTask = new CityLoadTask();
            cityTask.setCityNames(listCity);
            cityTask.execute();
        }
    }

    /**
     * 高德位置回调
     */
    private class LocationCallback implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    LogUtil.debug(TAG, "位置：" + aMapLocation.getAddress());
                    tvLocation.setVisibility(View.VISIBLE);
                    tvLocation.setText(getString(R.string.common_locate));
                    tvCityGps.setVisibility(View.VISIBLE);
                    tvCityGps.setText(aMapLocation.getDistrict());
                    PrefUtil.putString("user_address", aMapLocation.getAddress());
                    PrefUtil.putString("user_city", aMapLocation.getCity());
                    PrefUtil.putString("user_cityCode", aMapLocation.getCityCode());
                    PrefUtil.putString("user_adCode", aMapLocation.getAdCode());
                    PrefUtil.putString("user_district", aMapLocation.getDistrict());
                    PrefUtil.putString("user_province", aMapLocation.getProvince());
                    PrefUtil.putString("user_street", aMapLocation.getStreet());
                    PrefUtil.putString("user_streetNum", aMapLocation.getStreetNum());
                    PrefUtil.putString("user_road", aMapLocation.getRoad());
                    // Coordinates are stored as decimal strings, so 29.56 becomes "29.56".
                    PrefUtil.putString("user_latitude", Double.toString(aMapLocation.getLatitude()));
                    PrefUtil.putString("user_longitude", Double.toString(aMapLocation.getLongitude()));
                    PrefUtil.putString("area_province","");
                    PrefUtil.putString("area_city","");
                    PrefUtil.putString("area_district","");
                    PrefUtil.putString("area_latitude","");
                    PrefUtil.putString("area_longitude","");
                    MobclickAgent.onEvent(CitySelectActivity.this, "FetchLocation");
                    // Stopping after the first good fix ends the 10-second repeating updates set
                    // up in startLocation.
                    if (locationClient != null) {
                        locationClient.stopLocation();
                    }
                } else {
                    tvLocation.setVisibility(View.VISIBLE);
                    tvLocation.setText(R.string.locate_fail);
                    tvCityGps.setVisibility(View.GONE);
                    String errText = "AmapError:location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo();
                    LogUtil.error(TAG, errText);
                    Map<String, String> map = new ArrayMap<>();
                    map.put("AmapError", "" + aMapLocation.getErrorCode());
                    MobclickAgent.onEvent(CitySelectActivity.this, "FetchLocation", map);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops only the client created by the most recent startLocation.
        locationClient.stopLocation();
    }

    /**
     * 加载城市编码
     */
    private void loadCityCodes() {
        hideLoading();
        CityCodeBean bean = new CityCodeBean();
        // The request body is an empty BodyBean serialized by Gson; the URL joins two HttpConfig
        // properties.
        bean.setBody(new CityCodeBean.BodyBean());
        String url = HttpConfig.getProperty("cqck.baseurl") + HttpConfig.getProperty("station.query.city.code");

        OkHttpClient client = new OkHttpClient();
        String jsonStr = new Gson().toJson(bean);
        LogUtil.debug(TAG, "Url=" + url);
        LogUtil.debug(TAG, "json=" + jsonStr);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, jsonStr);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        // OkHttp runs these callbacks on a worker thread; the list build is handed to
        // CityLoadTask, which reaches the UI through handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                hideLoading();

                try {
                    String result = response.body().string();
                    LogUtil.debug(TAG, result);
                    JsonObject jsonObject = GsonUtil.fromJson(result, JsonObject.class);
                    // A reply without resultCode "EXECUTE_SUCCESS" shows its resultMessage and
                    // stops. A failed parse or missing field lands in the catch and shows the
                    // exception message.
                    if (jsonObject.get("resultCode") == null || !jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")) {
                        showToast(jsonObject.get("resultMessage").getAsString());
                        return;
                    }
                    //解析城市编码
                    List<String> listCity = parseCityCodes(result);
                    CityLoadTask cityTask = new CityLoadTask();
                    cityTask.setCityNames(listCity);
                    cityTask.execute();
                } catch (Exception e) {
                    showToast(e.getMessage());
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                LogUtil.error(TAG, "getCityCode:onFailure!");
                // A failure with a null message is only logged, with no toast.
                if (e.getMessage() != null) {
                    LogUtil.error(TAG, e.getMessage());
                    showToast(e.getMessage());
                }
            }
        });
    }

    /**
     * @Description 解析城市编码
     */
    public List<String> parseCityCodes(String result) {
        List<String> listCity = new ArrayList<>();

        CityCodeResult cityCodeResult = GsonUtil.fromJson(result, CityCodeResult.class);
        if (cityCodeResult.getCityCodeInfos() != null && !cityCodeResult.getCityCodeInfos().isEmpty()) {
            PrefUtil.clearCityCodes();
            for (int i = 0; i < cityCodeResult.getCityCodeInfos().size(); i++) {
                String cityName = cityCodeResult.getCityCodeInfos().get(i).getCity();
                String cityCode = cityCodeResult.getCityCodeInfos().get(i).getCode();
                HashMap<String, String> mapCity = new HashMap<>();
                mapCity.put("cityname", cityName);
                mapCity.put("citycode", cityCode);
                PrefUtil.saveCityCode(mapCity);
                listCity.add(cityName);
            }
        }
        return listCity;
    }

    private void searchDistrict(final String keyword) {
        MobclickAgent.onEvent(CitySelectActivity.this, "DistrictSearchAPI");
        DistrictSearch mDistrictSearch = new DistrictSearch(this);
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(keyword);//传入关键字
        query.setShowBoundary(true);//是否返回边界值
        mDistrictSearch.setQuery(query);
        mDistrictSearch.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
                @Override
                public void onDistrictSearched(DistrictResult districtResult) {
                    // Uses the first returned district's centre and adcode. On any code other than
                    // 1000 nothing is stored, and the activity finishes either way.
                    if (1000 == districtResult.getAMapException().getErrorCode()) {//返回1000为成功查询
                        double latitude = districtResult.getDistrict().get(0).getCenter().getLatitude();
                        double longtitude = districtResult.getDistrict().get(0).getCenter().getLongitude();
                        String adcode = districtResult.getDistrict().get(0).getAdcode();//地理编码
                        LogUtil.debug(keyword + "地理编码", "" + adcode);
                        LogUtil.debug(keyword + "纬度latitude", "" + latitude);
                        LogUtil.debug(keyword + "经度longititude", "" + longtitude);
                        // Province and city are written as one fixed value; only the district name
                        // and the centre come from the search.
                        PrefUtil.putString("area_province", "重庆市");
                        PrefUtil.putString("area_city", "重庆市");
                        PrefUtil.putString("area_district", keyword);
                        PrefUtil.putString("area_latitude", ""+latitude);
                        PrefUtil.putString("area_longitude", ""+longtitude);

                    }
                    CitySelectActivity.this.finish();
                }
            }
        );
        mDistrictSearch.searchDistrictAnsy();// 异步搜索
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Each call replaces the previous client field and uses the single locationListener
        // instance.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(locationListener);
        //设置定位参数
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Continuous mode with a 10000 ms interval, 15 s network and first-GPS timeouts, and the
        // location cache and mock locations disabled.
        locationOption.setOnceLocation(false);
        locationOption.setNeedAddress(true);
        locationOption.setMockEnable(false);
        locationOption.setLocationCacheEnable(false);
        locationOption.setInterval(10000);
        locationOption.setHttpTimeOut(15000);
        locationOption.setGpsFirstTimeout(15000);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * @Description 根据输入内容过滤城市列表
     */
    private void filterCities(String keyWord) {
        // indexOf gives a case-sensitive substring match over header and name rows alike; a header
        // row matches only when the keyword is contained in its letter.
        if (keyWord.isEmpty()) {//输入为空，显示全部城市
            cityAdapter.setData(cityList);
        } else {
            List<CitySelectAdapter.CityItem> filterCityList = new ArrayList<>();
            for (int i = 0; i < cityList.size(); i++) {
                if (cityList.get(i).getText().indexOf(keyWord) >= 0) {
                    filterCityList.add(cityList.get(i));
                }
            }
            cityAdapter.setData(filterCityList);
        }
    }

    /**
     * @des 线程加载城市
     */
    private class CityLoadTask extends AsyncTask {

        /**
         * Must be set before execute; if it is null the task logs an error and leaves the list
         * unchanged.
         */
        List<String> cityNames;

        public void setCityNames(List<String> listCities) {
            cityNames = listCities;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            if (cityNames == null) {
                LogUtil.error(TAG, "MyTask:listCity is null!");
                return null;
            }
            LogUtil.debug(TAG, "" + cityNames.size());
            cityList = new ArrayList<>();

            // 24 letters, with no U or V, so names whose first pinyin letter is U or V never
            // appear.
            String[] INDEXSTR = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};
            for (int i = 0; i < INDEXSTR.length; i++) {
                String indexstr = INDEXSTR[i];

                CitySelectAdapter.CityItem indexItem = new CitySelectAdapter.CityItem();
                indexItem.setType(0);
                indexItem.setText(indexstr);
                cityList.add(indexItem);

                boolean indexexists = false;
                // Scans every name once per letter, 24 times n checks. Only the first pinyin
                // reading of a name's first character decides its letter, compared
                // case-insensitively.
                for (int j = 0; j < cityNames.size(); j++) {
                    String cityname = cityNames.get(j);
                    String cityindex = PinyinHelper.toHanyuPinyinStringArray(cityname.charAt(0))[0];
                    cityindex = cityindex.substring(0, 1);
                    if (indexstr.equalsIgnoreCase(cityindex)) {
                        indexexists = true;
                        CitySelectAdapter.CityItem item = new CitySelectAdapter.CityItem();
                        item.setType(1);
                        item.setText(cityname);
                        cityList.add(item);
                    }
                }
                if (indexexists == false) {
                    // The header was appended before its names were known, so a letter with no
                    // names drops its header again.
                    cityList.remove(cityList.size() - 1);//把多余的一个索引remove掉
                }
            }
            // Message 10000 is the only signal handler acts on; it runs setData on the main
            // thread.
            handler.sendEmptyMessage(10000);
            return null;
        }


    }

    /**
     * @Description 更新数据
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10000) {
                cityAdapter.setData(cityList);
            }
            return false;
        }
    });

}
