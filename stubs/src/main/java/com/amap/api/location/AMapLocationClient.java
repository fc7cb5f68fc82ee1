// Stand-in for AMap's location SDK: reports the position set in the app's settings (assets/config.properties).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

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
        AMapLocation location = new AMapLocation();
        location.setLatitude(Double.parseDouble(settings.getProperty("location.latitude")));
        location.setLongitude(Double.parseDouble(settings.getProperty("location.longitude")));
        location.province = settings.getProperty("location.province");
        location.city = settings.getProperty("location.city");
        location.district = settings.getProperty("location.district");
        location.address = settings.getProperty("location.address");
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
