// Stand-in for AMap's route search (bus only): walk to the stop nearest the start, ride a line of amap-places.json
// to its stop nearest the end, walk to the end. No line that gets near the end: no path.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
    /** Speeds in metres per second, and how near the end the alighting stop must be, in metres. */
    private static final float WALK_SPEED = 1.2f;
    private static final float BUS_SPEED = 5.5f;
    private static final double NEAR = 2000;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /** mode, city and nightFlag do not change the stand-in's one-city, one-line routes. */
    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        PlaceData.post(() -> listener.onBusRouteSearched(busRoute(query.fromAndTo.from, query.fromAndTo.to),
                AMapException.CODE_AMAP_SUCCESS));
    }

    private static BusRouteResult busRoute(LatLonPoint from, LatLonPoint to) {
        PlaceData data = PlaceData.get();
        PlaceData.Area board = PlaceData.nearest(data.stops, from.getLatitude(), from.getLongitude());
        List<BusPath> paths = new ArrayList<>();
        for (PlaceData.Line line : data.lines) {
            int i = line.stops.indexOf(board.name);
            if (i < 0) {
                continue;
            }
            List<PlaceData.Area> lineStops = new ArrayList<>();
            for (String name : line.stops) {
                lineStops.add(data.stop(name));
            }
            PlaceData.Area alight = PlaceData.nearest(lineStops, to.getLatitude(), to.getLongitude());
            int j = lineStops.indexOf(alight);
            float walkOut = (float) alight.distanceTo(to.getLatitude(), to.getLongitude());
            if (j == i || walkOut > NEAR) {
                continue;
            }
            float ride = 0;
            for (int k = Math.min(i, j); k < Math.max(i, j); k++) {
                ride += lineStops.get(k).distanceTo(lineStops.get(k + 1).lat, lineStops.get(k + 1).lng);
            }
            float walkIn = (float) board.distanceTo(from.getLatitude(), from.getLongitude());
            RouteBusLineItem bus = new RouteBusLineItem(line.name, new BusStationItem(board.name),
                    new BusStationItem(alight.name), Math.abs(j - i) - 1);
            List<BusStep> steps = new ArrayList<>();
            steps.add(new BusStep(new RouteBusWalkItem(walkIn), bus));
            steps.add(new BusStep(new RouteBusWalkItem(walkOut), null));
            // The duration comes from fixed speeds here, not from AMap's service: walks of 600 m
            // and 600 m with a 5500 m ride give 1200 / 1.2 + 5500 / 5.5 = 2000 seconds.
            long duration = Math.round((walkIn + walkOut) / WALK_SPEED + ride / BUS_SPEED);
            paths.add(new BusPath(walkIn + ride + walkOut, duration, walkIn + walkOut, steps));
        }
        return new BusRouteResult(paths);
    }
}
