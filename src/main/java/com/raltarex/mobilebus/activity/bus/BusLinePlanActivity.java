/*
 * Plans transit trips between a start place and an end place and shows the results. The start
 * defaults to the last location stored in preferences. Places can also come from a picker screen,
 * saved places in the local database, search history or the launching intent. Each change leads to
 * searchRoute, which checks the coordinates, swaps the result fragment into the container, records
 * a history row and starts an asynchronous AMap bus query whose callback feeds
 * RouteResultFragment. A location client, started on resume and stopped on pause or after the
 * first good fix, keeps the user's position and address in preferences, where searchRoute and the
 * place loaders read them.
 */
package com.raltarex.mobilebus.activity.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.raltarex.mobilebus.R;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.BusCollectPlaceBean;
import com.raltarex.mobilebus.entity.bus.LinePlanSearchHistoryBean;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.DbUtil;
import com.melsaro.sdk.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 公交寻路
 */

public class BusLinePlanActivity extends BaseFragmentActivity implements View.OnClickListener,
        PlanInputFragment.PlanCallback, RouteResultFragment.RouteResultListener,
        RouteSearch.OnRouteSearchListener {

    private final static String TAG = BusLinePlanActivity.class.getSimpleName();


    private TextView startView;
    private TextView endView;
    private RelativeLayout planLayout;


    /**
     * Overwritten from the user_city preference in initPlanData and again before each bus query.
     */
    private String cityName = "";
    /**
     * Context for toasts and analytics events, including those sent from LocationHandler.
     */
    private Activity activity = this;
    /**
     * Bus query mode, starting at 0. It is set by onStrategyChanged and reused by every later
     * search.
     */
    private int strategy = 0;

    /**
     * The swap and saved-place paths replace these references, while the picker and history paths
     * change them through setters.
     */
    private BusCollectPlaceBean startPlace = new BusCollectPlaceBean();
    private BusCollectPlaceBean endPlace = new BusCollectPlaceBean();

    /**
     * Index 0 is the input fragment and index 1 the result fragment; showFragment and
     * onBusRouteSearched rely on that order.
     */
    private ArrayList<Fragment> fragments;

    /**
     * Created once in initPlanData, with this activity as its listener.
     */
    private RouteSearch routeSearch;
    /**
     * Holds the last search that returned at least one path.
     */
    private BusRouteResult routeResult;

    //=====================override ============================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line_plan);
        CommonUtils.setStatusBar(this, 0);
        // Views must exist before initPlanData sets their text, because it may also start a
        // search.
        initViews();
        initPlanData();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops updates while the screen is hidden; onResume starts them again through
        // startLocating.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen is shown; the client is created only on the first call.
        startLocating();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 2001 and 2002 come from the start and end pickers and change the matching place in
        // place. A cancelled or empty result leaves everything unchanged.
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                startPlace.setName(data.getStringExtra("MAP_ADDRESS"));
                startPlace.setLat(data.getStringExtra("MAP_LAT"));
                startPlace.setLng(data.getStringExtra("MAP_LNG"));
                startView.setText(startPlace.getName());
            }
        } else if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                endPlace.setName(data.getStringExtra("MAP_ADDRESS"));
                endPlace.setLat(data.getStringExtra("MAP_LAT"));
                endPlace.setLng(data.getStringExtra("MAP_LNG"));
                endView.setText(endPlace.getName());
            }
        } else if (requestCode == 2003 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Comes from loadSavedPlaceType0 when no type 0 place existed. The place is saved
                // as type 0 without changing start or end or searching, so the next
                // loadSavedPlaceType0 call finds it.
                BusCollectPlaceBean busCollectPlaceBean = new BusCollectPlaceBean();
                busCollectPlaceBean.setName(data.getStringExtra("MAP_ADDRESS"));
                busCollectPlaceBean.setLat(data.getStringExtra("MAP_LAT"));
                busCollectPlaceBean.setLng(data.getStringExtra("MAP_LNG"));
                busCollectPlaceBean.setType(0);
                DbUtil.save(busCollectPlaceBean);
            }
        } else if (requestCode == 2004 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The type 1 counterpart for loadSavedPlaceType1, again without changing start or
                // end or searching.
                BusCollectPlaceBean busCollectPlaceBean = new BusCollectPlaceBean();
                busCollectPlaceBean.setName(data.getStringExtra("MAP_ADDRESS"));
                busCollectPlaceBean.setLat(data.getStringExtra("MAP_LAT"));
                busCollectPlaceBean.setLng(data.getStringExtra("MAP_LNG"));
                busCollectPlaceBean.setType(1);
                DbUtil.save(busCollectPlaceBean);
            }
        }
        // A chosen start or end is planned at once when both places have coordinates.
        if ((requestCode == 2001 || requestCode == 2002) && resultCode == Activity.RESULT_OK && data != null
                && startPlace.getLat() != null && startPlace.getLng() != null
                && endPlace.getLat() != null && endPlace.getLng() != null) {
            searchRoute(1, strategy);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_start) {
            startActivityForResult(new Intent(this, BusSelectPlaceActivity.class),
                    2001);
        } else if (id == R.id.rl_content) {
            // The labels are set from the old references first, then the references are exchanged.
            // For example, with start A and end B, the start label shows B, the end label shows A,
            // and startPlace becomes the B object.
            BusCollectPlaceBean temp = startPlace;
            startView.setText(endPlace.getName());
            endView.setText(startPlace.getName());
            startPlace = endPlace;
            endPlace = temp;
            // The search runs even if one side lacks coordinates; searchRoute then only shows a
            // toast.
            searchRoute(1, strategy);
        } else if (id == R.id.tv_end) {
            startActivityForResult(new Intent(this, BusSelectPlaceActivity.class),
                    2002);
        }
    }

    @Override
    public void onOfficeClick() {
        // Both office-named callbacks load the type 1 saved place, and both home-named ones load
        // type 0.
        loadSavedPlaceType1();
    }

    @Override
    public void onGoHomeClick() {
        loadSavedPlaceType0();
    }

    @Override
    public void onRetrySearch() {
        searchRoute(1, strategy);
    }

    @Override
    public void onCommonPlaceClick() {
        // Started without a request code, so nothing comes back to onActivityResult from that
        // screen.
        startActivity(new Intent(this, BusCommonPlaceActivity.class));
    }

    @Override
    public void onGoOfficeClick() {
        loadSavedPlaceType1();
    }

    @Override
    public void onHomeClick() {
        loadSavedPlaceType0();
    }

    @Override
    public void onStrategyChanged(int strategy) {
        // Stored before searching so later swaps, retries and history searches keep the new mode.
        this.strategy = strategy;
        searchRoute(1, strategy);
    }


    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        // Closes the dialog that searchRoute opened with showDefaultDialog, whatever the outcome.
        hideLoading();
        // Only code 1000 counts as success here.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                // With at least one path the result is kept and shown; an empty or missing path
                // list shows an error toast and passes null to the result fragment.
                if (result.getPaths().size() > 0) {
                    this.routeResult = result;
                    if (fragments.get(1) != null) {
                        ((RouteResultFragment) fragments.get(1)).showRouteResult(this.routeResult, strategy);
                    }
                } else {
                    CommonUtils.showErrorToast(activity, 2131755412);
                    if (fragments.get(1) != null) {
                        ((RouteResultFragment) fragments.get(1))
                                .showRouteResult(null, strategy);
                    }
                }
            } else {
                CommonUtils.showErrorToast(activity, 2131755412);
                if (fragments.get(1) != null) {
                    ((RouteResultFragment) fragments.get(1)).showRouteResult(null, strategy);
                }
            }
        } else {
            // On failure the code itself goes to the toast, and the error is reported with the
            // stored phone and user id; the result fragment is not updated in this branch.
            CommonUtils.showErrorToast(activity, errorCode);
            String phoneNum = PrefUtil.getString("phone");
            String userId = PrefUtil.getString("userId");
            NetQueryUtil.saveAppError("", phoneNum, errorCode + "", "",
                    userId, "TransitRouteSearchAPI", CommonUtils.getCurrentTime());
        }
    }

    /**
     * Required by RouteSearch.OnRouteSearchListener; only bus queries are issued here, so these
     * stay empty.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }

    @Override
    public void onHistoryClick(LinePlanSearchHistoryBean searchHistoryBean) {
        String street = PrefUtil.getString("user_street");
        String latitude = PrefUtil.getString("user_latitude");
        String longitude = PrefUtil.getString("user_longitude");
        // A history entry whose start or end name equals the string used as the default start name
        // gets the current stored coordinates for that side instead of its saved ones. Otherwise
        // both sides are copied from the entry. If both names match, the first branch wins.
        if (getString(2131755397).equals(searchHistoryBean.getStartName())) {
            startPlace.setLat(latitude);
            startPlace.setLng(longitude);
            startPlace.setName(getString(2131755397));
            endPlace.setLat(searchHistoryBean.getEndLat());
            endPlace.setLng(searchHistoryBean.getEndLng());
            endPlace.setName(searchHistoryBean.getEndName());
        } else if (getString(2131755397).equals(searchHistoryBean.getEndName())) {
            startPlace.setLat(searchHistoryBean.getStartLat());
            startPlace.setLng(searchHistoryBean.getStartLng());
            startPlace.setName(searchHistoryBean.getStartName());
            endPlace.setLat(latitude);
            endPlace.setLng(longitude);
            endPlace.setName(getString(2131755397));
        } else {
            startPlace.setLat(searchHistoryBean.getStartLat());
            startPlace.setLng(searchHistoryBean.getStartLng());
            startPlace.setName(searchHistoryBean.getStartName());
            endPlace.setLat(searchHistoryBean.getEndLat());
            endPlace.setLng(searchHistoryBean.getEndLng());
            endPlace.setName(searchHistoryBean.getEndName());
        }
        // The labels are updated after the search call, so they change even when searchRoute stops
        // early with a toast.
        searchRoute(1, strategy);
        startView.setText(startPlace.getName());
        endView.setText(endPlace.getName());
    }


    @Override
    public void onBusPathClick(BusPath busPath) {
        if (busPath == null) {
            return;
        }
        Intent intent = new Intent(this, BusLineDetailsActivity.class);
        // BusLineDetailsActivity reads it back with getParcelableExtra under the same key.
        intent.putExtra("busPath", busPath);
        startActivity(intent);
    }

    //================= private =========================

    private void initViews() {
        startView = findViewById(R.id.tv_start);
        endView = findViewById(R.id.tv_end);
        planLayout = findViewById(R.id.rl_content);
        planLayout.setOnClickListener(this);
        startView.setOnClickListener(this);
        endView.setOnClickListener(this);
    }

    private void initPlanData() {
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        // The start gets this name even when no coordinates are stored; searches then stop at the
        // check in searchRoute until a location fix or a picked start supplies them.
        startPlace.setName(getString(2131755397));
        startView.setText(startPlace.getName());
        cityName = PrefUtil.getString("user_city");
        String latitude = PrefUtil.getString("user_latitude");
        String longitude = PrefUtil.getString("user_longitude");
        // Empty preference values are skipped, so the start coordinates stay null rather than
        // empty.
        if (latitude != null && !latitude.isEmpty()) {
            startPlace.setLat(latitude);
        }
        if (longitude != null && !longitude.isEmpty()) {
            startPlace.setLng(longitude);
        }
        // Must run before the intent check below, because searchRoute calls showFragment(1), which
        // indexes the fragment list.
        initFragments();
        Intent intent = getIntent();
        if (intent != null) {
            String lat = intent.getStringExtra("latitude");
            String lng = intent.getStringExtra("longitude");
            String name = intent.getStringExtra("name");
            // Only a non-empty name sets a preset destination. The lat and lng are not checked
            // here; searchRoute checks them.
            if (name != null && !name.isEmpty()) {
                endPlace.setName(name);
                endPlace.setLng(lng);
                endPlace.setLat(lat);
                endView.setText(name);
                searchRoute(1, strategy);
            }
        }

    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new PlanInputFragment());
        fragments.add(new RouteResultFragment());
        // The input fragment is shown until the first search.
        showFragment(0);
    }

    /**
     * 定位回调.
     */

    public AMapLocationClient locationClient = null;
    /**
     * One listener instance, attached to the client that startLocating creates.
     */
    public AMapLocationListener locationListener2 = new LocationHandler();
    private class LocationHandler implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                // Error code 0 is a good fix; the address fields are filled because startLocating
                // asks for addresses.
                if (location.getErrorCode() == 0) {
                    LogUtil.debug(TAG, "位置：" + location.getAddress());
                    PrefUtil.putString("user_address", location.getAddress());
                    PrefUtil.putString("user_city", location.getCity());
                    PrefUtil.putString("user_cityCode", location.getCityCode());
                    PrefUtil.putString("user_adCode", location.getAdCode());
                    PrefUtil.putString("user_district", location.getDistrict());
                    PrefUtil.putString("user_province", location.getProvince());
                    PrefUtil.putString("user_street", location.getStreet());
                    PrefUtil.putString("user_streetNum", location.getStreetNum());
                    PrefUtil.putString("user_road", location.getRoad());
                    // Coordinates are stored as Double.toString text, which searchRoute turns back
                    // into doubles with Double.parseDouble; for example 31.23 is stored as the
                    // text 31.23 and parses back to 31.23.
                    PrefUtil.putString("user_latitude", Double.toString(location.getLatitude()));
                    PrefUtil.putString("user_longitude", Double.toString(location.getLongitude()));
                    MobclickAgent.onEvent(activity, "FetchLocation");
                    // The client is set for repeated fixes but is stopped after the first good
                    // one, so each resume stores at most one position. Failed fixes leave it
                    // running at its interval.
                    if (locationClient != null) {
                        locationClient.stopLocation();
                    }
                } else {
                    // On failure the error is logged, counted as an analytics event with the code,
                    // and reported along with the stored phone and user id.
                    String errorMsg = "AmapError:location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo();
                    LogUtil.error(TAG, errorMsg);
                    Map<String, String> map = new ArrayMap<>();
                    map.put("AmapError", location.getErrorCode() + "");
                    MobclickAgent.onEvent(activity, "FetchLocation", map);
                    String phoneNum = PrefUtil.getString("phone");
                    String userId = PrefUtil.getString("userId");
                    NetQueryUtil.saveAppError("", phoneNum, location.getErrorCode() + "", location.getDescription(),
                            userId, "FetchLocation", CommonUtils.getCurrentTime());
                }
            }
        }
    }



    private void startLocating() {
        // The client and its options are built once; later calls only restart it.
        if (null == locationClient) {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationListener(locationListener2);
            locationOption = new AMapLocationClientOption();
            locationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Continuous mode with a 10 000 ms interval; LocationHandler stops it after a success.
            locationOption.setOnceLocation(false);
            // Needed for the street, city, district and other address values that LocationHandler
            // stores.
            locationOption.setNeedAddress(true);
            locationOption.setMockEnable(false);
            locationOption.setLocationCacheEnable(false);
            locationOption.setInterval(10 * 1000);
            // HTTP requests and the first GPS attempt each get 15 000 ms.
            locationOption.setHttpTimeOut(15 * 1000);
            locationOption.setGpsFirstTimeout(15 * 1000);
            locationClient.setLocationOption(locationOption);
        }
        locationClient.startLocation();
    }

    /**
     * Stays null until startLocating builds the client.
     */
    public AMapLocationClientOption locationOption = null;


    public void searchRoute(int type, int strategy) {
        // Null or empty coordinates abort with a toast. Other strings are parsed with
        // Double.parseDouble, which throws on non-numeric text.
        if (startPlace == null || startPlace.getLat() == null || startPlace.getLat().isEmpty()
                || startPlace.getLng() == null || startPlace.getLng().isEmpty()) {
            CommonUtils.showToast(activity, "起点未设置");
            return;
        }
        if (endPlace == null || endPlace.getLat() == null || endPlace.getLat().isEmpty()
                || endPlace.getLng() == null || endPlace.getLng().isEmpty()) {
            CommonUtils.showToast(activity, "终点未设置");
            return;
        }
        // From here on the result fragment replaces the input fragment, even if the query later
        // fails.
        showFragment(1);
        LatLonPoint startPoint = new LatLonPoint(Double.parseDouble(startPlace.getLat()),
                Double.parseDouble(startPlace.getLng()));
        LatLonPoint endPoint = new LatLonPoint(Double.parseDouble(endPlace.getLat()),
                Double.parseDouble(endPlace.getLng()));

        // Each search that passes the checks writes a history row before the query is sent;
        // onHistoryClick replays such rows.
        LinePlanSearchHistoryBean historyBean = new LinePlanSearchHistoryBean();
        historyBean.setStartName(startPlace.getName());
        historyBean.setStartLat(startPlace.getLat());
        historyBean.setStartLng(startPlace.getLng());
        historyBean.setEndName(endPlace.getName());
        historyBean.setEndLat(endPlace.getLat());
        historyBean.setEndLng(endPlace.getLng());
        historyBean.setSearchTime(CommonUtils.formatDate(new Date()));
        historyBean.setId(null);
        DbUtil.save(historyBean);
        MobclickAgent.onEvent(this, "TransitRouteSearchAPI");
        // Closed by hideLoading in onBusRouteSearched.
        showDefaultDialog();
        // 第一个参数表示路径规划的起点和终点，第二个参数表示公交路径规划的查询模式，第三个参数表示公交路径规划的城市
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint,
                endPoint);
        // Only type 1 builds a query, and every call in this class passes 1.
        if (type == 1) {
            // The city is read again here because LocationHandler may have updated it since
            // initPlanData.
            cityName = PrefUtil.getString("user_city");
            // 公交路径规划
            RouteSearch.BusRouteQuery busQuery = new RouteSearch.BusRouteQuery(fromAndTo,
                    strategy, cityName, 0);
            routeSearch.calculateBusRouteAsyn(busQuery);// 异步路径规划公交模式查询
        }
    }

    public void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace puts the chosen fragment in place of the container's current one.
        // commitAllowingStateLoss lets this run from callbacks after the activity's state has been
        // saved, but the change is lost if that state is restored.
        ft.replace(R.id.id_content, fragments.get(position));
        ft.commitAllowingStateLoss();
    }

    private void loadSavedPlaceType1() {
        // Takes the first stored place of type 1 in query order. A null or empty result opens the
        // picker with code 2004 instead.
        List<BusCollectPlaceBean> placeBeans = DbUtil.queryAll(BusCollectPlaceBean.class);
        BusCollectPlaceBean customBean = null;
        if (placeBeans != null) {
            for (int i = 0; i < placeBeans.size(); i++) {
                if (placeBeans.get(i).getType() == 1) {
                    customBean = placeBeans.get(i);
                    break;
                }
            }
        }
        if (customBean == null) {
            startActivityForResult(new Intent(this, BusSelectPlaceActivity.class),
                    2004);
        } else {
            String street = PrefUtil.getString("user_street");
            String latitude = PrefUtil.getString("user_latitude");
            String longitude = PrefUtil.getString("user_longitude");
            // The start becomes the current stored location under the default start name. The end
            // becomes the database object itself, so later setter calls on endPlace change that
            // object.
            startPlace.setLat(latitude);
            startPlace.setLng(longitude);
            startPlace.setName(getString(2131755397));
            endPlace = customBean;
            searchRoute(1, strategy);
            startView.setText(startPlace.getName());
            endView.setText(endPlace.getName());
        }
    }

    private void loadSavedPlaceType0() {
        // Same steps as loadSavedPlaceType1, but for type 0 and request code 2003.
        List<BusCollectPlaceBean> placeBeans = DbUtil.queryAll(BusCollectPlaceBean.class);
        BusCollectPlaceBean customBean = null;
        if (placeBeans != null) {
            for (int i = 0; i < placeBeans.size(); i++) {
                if (placeBeans.get(i).getType() == 0) {
                    customBean = placeBeans.get(i);
                    break;
                }
            }
        }
        if (customBean == null) {
            startActivityForResult(new Intent(this, BusSelectPlaceActivity.class),
                    2003);
        } else {
            String street = PrefUtil.getString("user_street");
            String latitude = PrefUtil.getString("user_latitude");
            String longitude = PrefUtil.getString("user_longitude");
            startPlace.setLat(latitude);
            startPlace.setLng(longitude);
            startPlace.setName(getString(2131755397));
            endPlace = customBean;
            searchRoute(1, strategy);
            startView.setText(startPlace.getName());
            endView.setText(endPlace.getName());
        }
    }


}
