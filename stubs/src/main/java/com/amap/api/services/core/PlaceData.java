// Stand-in for AMap's search server: its data, the small file amap-places.json (one city: districts, places, bus stops, lines).
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class PlaceData {
    public String province;
    public String city;
    public String citycode;
    public List<Area> districts;
    public List<Area> places;
    public List<Area> stops;
    public List<Line> lines;

    /** A district (centre), place or stop. */
    public static class Area {
        public String name;
        public String district;
        public String adcode;
        public double lat;
        public double lng;

        public double distanceTo(double latitude, double longitude) {
            return distance(lat, lng, latitude, longitude);
        }
    }

    /** A bus line: its stops by name, in order; buses run both ways. */
    public static class Line {
        public String name;
        public List<String> stops;
    }

    private static PlaceData data;

    public static synchronized PlaceData get() {
        if (data == null) {
            data = new Gson().fromJson(new InputStreamReader(PlaceData.class.getResourceAsStream("/amap-places.json"),
                    StandardCharsets.UTF_8), PlaceData.class);
        }
        return data;
    }

    public Area stop(String name) {
        for (Area stop : stops) {
            if (stop.name.equals(name)) {
                return stop;
            }
        }
        return null;
    }

    /** The place nearest to a point if it lies within radius metres of it, else null. */
    public Area placeNear(double latitude, double longitude, double radius) {
        Area place = nearest(places, latitude, longitude);
        return place.distanceTo(latitude, longitude) <= radius ? place : null;
    }

    /** The district of a point: that of its place within radius metres, else the district whose centre is nearest. */
    public Area districtOf(double latitude, double longitude, double radius) {
        Area place = placeNear(latitude, longitude, radius);
        for (Area district : districts) {
            if (place != null && district.name.equals(place.district)) {
                return district;
            }
        }
        return nearest(districts, latitude, longitude);
    }

    /** A point's address: city, district and its place within radius metres (none when no place is that near). */
    public String address(double latitude, double longitude, double radius) {
        Area place = placeNear(latitude, longitude, radius);
        return city + districtOf(latitude, longitude, radius).name + (place == null ? "" : place.name);
    }

    public static Area nearest(List<Area> areas, double latitude, double longitude) {
        Area best = null;
        for (Area area : areas) {
            if (best == null || area.distanceTo(latitude, longitude) < best.distanceTo(latitude, longitude)) {
                best = area;
            }
        }
        return best;
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Delivers a search result on the main thread, later, like the real SDK. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
