// Stand-in for AMap's navigation SDK: a route is straight legs between the given points (haversine), no road data.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    /** Driving speed the leg times are computed with, in metres per second (30 km/h). */
    private static final double SPEED = 30 / 3.6;
    private static AMapNavi instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private List<AMapNaviGuide> guides = new ArrayList<>();

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        listeners.add(listener);
    }

    /**
     * Always 0 whatever the flags, unlike AMap, which turns them into a route strategy code.
     */
    public int strategyConvert(boolean congestion, boolean avoidSpeed, boolean cost, boolean highSpeed, boolean multipleRoute) {
        return 0;
    }

    /** From the first start through the way points to the first end; the result goes to onCalculateRouteSuccess on the main thread. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from.isEmpty() || to.isEmpty()) {
            return false;
        }
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from.get(0));
        points.addAll(wayPoints);
        points.add(to.get(0));
        List<AMapNaviGuide> legs = new ArrayList<>();
        for (int i = 1; i < points.size(); i++) {
            NaviLatLng a = points.get(i - 1);
            NaviLatLng b = points.get(i);
            double length = PlaceData.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
            legs.add(new AMapNaviGuide(b, (int) Math.round(length), (int) Math.round(length / SPEED), i - 1));
        }
        handler.post(() -> {
            guides = legs;
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                // Always one route with id 0, and the strategy argument goes unused.
                listener.onCalculateRouteSuccess(new int[]{0});
            }
        });
        return true;
    }

    /**
     * Starts nothing and sends no guidance callbacks, unlike AMap.
     */
    public void startNavi(int type) {
    }

    public void stopNavi() {
    }

    public List<AMapNaviGuide> getNaviGuideList() {
        return guides;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        instance = null;
    }
}
