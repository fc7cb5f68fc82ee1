// Stand-in for AMap's location SDK: a position read from the app's settings (location.* in config.properties), with its
// province, city, district, their codes and its address from amap-places.json.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    String province;
    String city;
    String district;
    String cityCode;
    String adCode;
    String address;

    AMapLocation() {
        super("lbs");
    }

    /**
     * Always 0 here, so callers never see a failed fix, whereas the AMap SDK reports a nonzero
     * code when locating fails.
     */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    /** The district's code. */
    public String getAdCode() {
        return adCode;
    }

    // The places file holds no street, road, POI or country: these stay empty.
    public String getStreet() {
        return null;
    }

    public String getStreetNum() {
        return null;
    }

    public String getRoad() {
        return null;
    }

    public String getPoiName() {
        return null;
    }

    public String getCountry() {
        return null;
    }
}
