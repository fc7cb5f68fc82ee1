// Stand-in for AMap's district: its adcode and centre.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

public class DistrictItem {
    private final String adcode;
    private final LatLonPoint center;

    DistrictItem(String adcode, LatLonPoint center) {
        this.adcode = adcode;
        this.center = center;
    }

    public String getAdcode() {
        return adcode;
    }

    public LatLonPoint getCenter() {
        return center;
    }
}
