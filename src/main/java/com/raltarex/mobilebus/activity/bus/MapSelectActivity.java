/*
 * Lets the user pick a point on an AMap map and returns its coordinates, address, city and country
 * to the calling activity. The map starts on the device location: activate starts the location
 * client, and the first good fix in onLocationChanged places a marker, fills the address and calls
 * deactivate, so later fixes are ignored. A map tap then moves the marker and starts an
 * asynchronous reverse geocode, whose answer in onRegeocodeSearched replaces the address text. The
 * confirm button sends the latitude3, longitude3, address, city and country fields back through
 * setResult.
 */
package com.raltarex.mobilebus.activity.bus;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.LogUtil;
import com.umeng.analytics.MobclickAgent;

public class MapSelectActivity extends BaseFragmentActivity implements View.OnClickListener,LocationSource, AMapLocationListener, AMap.OnMapClickListener, AMap.OnMapLongClickListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {
	
	private static final String TAG = MapSelectActivity.class.getSimpleName();
	private AMap map;
	private MapView mapView;
	private TextView addressText;
	private Button confirmButton;
	/**
	 * Decimal strings built by appending a double to "", e.g. 22.5431 becomes "22.5431"; they stay
	 * null until a fix or a tap arrives.
	 */
	private String latitude3, longitude3;
	private String address;
	private String city;
	private String country;

	/**
	 * Set by activate and cleared by deactivate; onLocationChanged draws nothing while it is null,
	 * which is how fixes after the first one are dropped.
	 */
	private LocationSource.OnLocationChangedListener locationChangedListener;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	private GeocodeSearch geocodeSearch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_select_activity);
    	CommonUtils.setStatusBar(this, 0);
		initViews();
		// The MapView must receive onCreate with the saved state before getMap is used.
		mapView.onCreate(savedInstanceState);

        if (map == null) {
            map = mapView.getMap();
            map.moveCamera(CameraUpdateFactory.zoomTo(15));
        }

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        // A transparent icon hides the location dot, so only the accuracy circle styled below is
        // drawn.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.transparent));
        myLocationStyle.strokeColor(Color.BLACK);//圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));//圆形的填充色
        myLocationStyle.strokeWidth(1.0f);//圆形的边框线宽
        map.setMyLocationStyle(myLocationStyle);
        map.getUiSettings().setZoomControlsEnabled(false);
        // Registering this activity as the location source makes the map call activate once
        // my-location is enabled on the next line.
        map.setLocationSource(this);
        map.setMyLocationEnabled(true);

        setMapListeners();

        // The geocoder is only needed for map taps, which come after the view is shown, so it can
        // be created last.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
	}

    private void initViews() {
    	mapView = findViewById(R.id.map);
    	addressText = findViewById(R.id.address);
    	confirmButton = findViewById(R.id.confirm);
    	confirmButton.setOnClickListener(this);
	}

	private void setMapListeners() {
        map.setOnMapClickListener(this);
        map.setOnMapLongClickListener(this);
        map.setOnCameraChangeListener(this);
    }

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only result code 1000 updates the address; every other code leaves the previous text and
		// is sent to the error log along with the stored phone and user id.
		if (rCode == 1000) {
            address = result.getRegeocodeAddress().getFormatAddress();
            LogUtil.debug(TAG, address);
            addressText.setText(address);
        } else {
            String phone = PrefUtil.getString("phone");
            String userId = PrefUtil.getString("userId");
            NetQueryUtil.saveAppError("", phone, rCode + "", "", userId, "ReGeoLocationAPI", CommonUtils.getCurrentTime());
        }
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
	}

	@Override
	public void onMapLongClick(LatLng latLng) {
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// A tap replaces the position, but city and country keep the values from the location fix.
		latitude3=latLng.latitude+"";
		longitude3=latLng.longitude+"";
		// Clearing the map first leaves exactly one marker on screen.
		map.clear();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.visible(true);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.transparent)));
        map.addMarker(markerOptions);
        CommonUtils.showToast(this, latitude3 + "," + longitude3);
        // The address text changes later, when onRegeocodeSearched answers.
        reverseGeocode(latLng);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
        // The client is still alive here only if no successful fix arrived, because deactivate
        // destroys it and sets it to null.
        if(null != locationClient){
            locationClient.onDestroy();
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);  // 保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (locationChangedListener != null && location != null) {
            // An error code of 0 means a valid fix; any other code is only shown as a toast, and
            // location keeps running.
            if (location.getErrorCode() == 0) {
                locationChangedListener.onLocationChanged(location);// 显示系统小蓝点
                LogUtil.debug(TAG, "Address:" + location.getAddress());
                LogUtil.debug(TAG, "Description:" + location.getDescription());
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                latitude3 = "" + latitude;
                longitude3 = "" + longitude;
                map.clear();
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(latitude, longitude));
                markerOptions.title(location.getDescription());
                markerOptions.visible(true);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.transparent)));
                map.addMarker(markerOptions);

                // The location description becomes the address sent back if the user confirms
                // without tapping the map.
                address = location.getDescription();
                location.getPoiName();
                city = location.getCity();
                country = location.getCountry();
                addressText.setText(address);
                // Stopping after the first good fix keeps the camera from jumping back to the
                // device while the user picks another point.
                deactivate();
            } else {
                    String errorText = getString(R.string.error_location) + location.getErrorCode() + ": " + location.getErrorInfo();
                LogUtil.debug(TAG, errorText);
                CommonUtils.showToast(this, errorText);
            }
        }
	}
	
	@Override
	public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
		locationChangedListener = onLocationChangedListener;
        // The null check stops a second client from being created when the map calls activate
        // again while one is already running.
        if (locationClient == null) {
            //初始化定位
            locationClient = new AMapLocationClient(this);
            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            //设置定位回调监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置为连续定位，拿到第一次定位结果后在 deactivate() 中停止
            locationOption.setOnceLocation(false);
            //启动定位
            locationClient.startLocation();
            MobclickAgent.onEvent(this,"FetchLocation");
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener first makes any callback still queued do nothing in
        // onLocationChanged.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Setting the client to null lets activate build a new client and stops onDestroy from
        // destroying it twice.
        locationClient = null;
    }

    private void reverseGeocode(LatLng latLng) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Looks up addresses within 500 around the tapped point, in AMap coordinates; the answer
        // comes back through onRegeocodeSearched.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        MobclickAgent.onEvent(this,"ReGeoLocationAPI");
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.confirm:
				// Any field never set is sent as a null extra, e.g. confirming before a fix or a
				// tap returns null coordinates.
				Intent resultIntent = new Intent();
				resultIntent.putExtra("MAP_LAT", latitude3);
				resultIntent.putExtra("MAP_LNG", longitude3);
				resultIntent.putExtra("MAP_ADDRESS", address);
				resultIntent.putExtra("MAP_CITY", city);
				resultIntent.putExtra("MAP_COUNTRY", country);
				setResult(RESULT_OK, resultIntent);
				finish();
				break;
		}
	}
}
