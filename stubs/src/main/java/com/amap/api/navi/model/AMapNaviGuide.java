// Stand-in for AMap's navigation SDK: one leg of a computed route (straight line to its end point).
package com.amap.api.navi.model;

public class AMapNaviGuide {
    private final NaviLatLng coord;
    private final int length;
    private final int time;
    private final int startSegId;

    public AMapNaviGuide(NaviLatLng coord, int length, int time, int startSegId) {
        this.coord = coord;
        this.length = length;
        this.time = time;
        this.startSegId = startSegId;
    }

    public NaviLatLng getCoord() {
        return coord;
    }

    /**
     * Always empty here, where AMap gives the road name.
     */
    public String getName() {
        return "";
    }

    /** Length in metres. */
    public int getLength() {
        return length;
    }

    /** Time in seconds. */
    public int getTime() {
        return time;
    }

    public int getIconType() {
        return 0;
    }

    public int getStartSegId() {
        return startSegId;
    }

    /**
     * Fixed at 1 in this stub.
     */
    public int getSegCount() {
        return 1;
    }
}
