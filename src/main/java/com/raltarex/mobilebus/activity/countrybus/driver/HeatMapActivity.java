/*
 * Shows a map with a heatmap overlay built from randomly generated points. The MapView receives
 * each activity lifecycle call (create, resume, pause, save state, destroy), as the AMap SDK
 * requires. The map object is read only after mapView.onCreate. A shared static gradient sets how
 * point density is colored.
 */
package com.raltarex.mobilebus.activity.countrybus.driver;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Gradient;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.TileOverlayOptions;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;

import java.util.Arrays;

public class HeatMapActivity extends BaseFragmentActivity implements View.OnClickListener {
    private MapView mapView;
    private AMap map;

    // 定义渐变颜色列表

    public static final float[] gradientFractions = {
            0.0f, 0.1f, 0.2f, 0.6f, 1.0f
    };
    /**
     * Each color pairs by index with gradientFractions: index 0 pairs the fully transparent color
     * with 0.0, and index 4 pairs red with 1.0. Both arrays must stay the same length.
     */
    private static final int[] gradientColors = {
            Color.argb(0, 0, 255, 255),// 透明青色效果；
            Color.argb(170, 0, 255, 0),// 绿色
            Color.rgb(125, 191, 0),// green
            Color.rgb(185, 71, 0),
            Color.rgb(255, 0, 0)// red
    };
    /**
     * The gradient is built once when the class loads and is shared by every heatmap this class
     * creates.
     */
    public static final Gradient gradient = new Gradient(gradientColors,
            gradientFractions);
    private TextView backText;
    private ImageView imageButton;

    /**
     * Reads the map from mapView, so it must run after mapView.onCreate has been called in
     * onCreate.
     */
    private void initMap() {
        map = mapView.getMap();
        addHeatmap();
    }

    private void addHeatmap() {
        // Generates 500 points. Each offset is Math.random() * 0.5 - 0.25, which lies in [-0.25,
        // 0.25). For example, a random value of 0.8 gives an offset of +0.15 added to the fixed
        // base latitude or longitude.
        LatLng[] lngs = new LatLng[500];
        for (int i = 0; i < 500; i++) {
            double lat = Math.random() * 0.5 - 0.25;
            double lon = Math.random() * 0.5 - 0.25;
            lngs[i] = new LatLng(39.904979 + lat, 116.409640 + lon);
        }

        // 构建热力图 HeatmapTileProvider
        HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
        builder.data(Arrays.asList(lngs))//设置热力图绘制的数据
                .gradient(HeatMapActivity.gradient);//设置热力图渐变
        // 构造热力图对象
        HeatmapTileProvider heatmapTileProvider = builder.build();

        // The heatmap provider is wrapped in tile overlay options, and that overlay is what the
        // map draws.
        TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();
        tileOverlayOptions.tileProvider(heatmapTileProvider);
        map.addTileOverlay(tileOverlayOptions);// 向地图上添加热力图

    }

    /**
     * Looks up the views. Only the location text and the time icon get click listeners, and
     * mapView is assigned here for use in later lifecycle calls.
     */
    private void initViews() {
        ActionBar actionBar = findViewById(R.id.actionBar);
        backText = findViewById(R.id.tv_location);
        backText.setOnClickListener(this);
        imageButton = findViewById(R.id.iv_time);
        imageButton.setOnClickListener(this);
        EditText searchText = findViewById(R.id.et_keyword);
        mapView = findViewById(R.id.map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heat_map);

        initViews();
        CommonUtils.setStatusBar(this, 0);
        // mapView.onCreate receives the saved state and must run after initViews assigns mapView
        // and before initMap calls getMap.
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    /**
     * The following overrides pass each lifecycle event on to the MapView so it can manage its own
     * rendering and saved state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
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
}
