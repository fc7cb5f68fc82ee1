// Stand-in for AMap's location SDK: a position read from the app's settings (location.* in config.properties).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    String province;
    String city;
    String district;
    String address;

    AMapLocation() {
        super("lbs");
    }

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

    // The settings give no codes, street, road, POI or country: these stay empty.
    public String getCityCode() {
        return null;
    }

    public String getAdCode() {
        return null;
    }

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
