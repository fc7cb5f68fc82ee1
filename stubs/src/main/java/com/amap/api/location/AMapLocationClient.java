// Stand-in for AMap's location SDK: reports the position set in the app's settings (assets/config.properties), placed
// by the places of amap-places.json.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceData;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AMapLocationClient {
    /** How near a place must be to name the address, in metres (the radius the app's own address lookups use). */
    private static final double ADDRESS_RADIUS = 500;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored: unlike AMap's client, interval and once-only settings change nothing,
     * and each start reports one position.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    /** Reports one position to the listener on the main thread. */
    public void startLocation() {
        handler.post(this::report);
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
    }

    private void report() {
        Properties settings = new Properties();
        try (InputStream in = context.getAssets().open("config.properties")) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        double latitude = Double.parseDouble(settings.getProperty("location.latitude"));
        double longitude = Double.parseDouble(settings.getProperty("location.longitude"));
        PlaceData data = PlaceData.get();
        PlaceData.Area district = data.districtOf(latitude, longitude, ADDRESS_RADIUS);
        AMapLocation location = new AMapLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.province = data.province;
        location.city = data.city;
        location.cityCode = data.citycode;
        location.district = district.name;
        location.adCode = district.adcode;
        location.address = data.address(latitude, longitude, ADDRESS_RADIUS);
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
