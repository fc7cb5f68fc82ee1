// Stands in for the lljjcoder city picker's CityBean (obfuscated accessors).
package com.lljjcoder.bean;

import java.util.ArrayList;

public class CityBean {

    private String name;
    private ArrayList<DistrictBean> cityList = new ArrayList<>();

    /** getCityList: the districts of this city */
    public ArrayList<DistrictBean> a() {
        return cityList;
    }

    /** getName */
    public String c() {
        return name;
    }

    /** setCityList */
    public void d(ArrayList<DistrictBean> cityList) {
        this.cityList = cityList;
    }

    /** setName */
    public void f(String name) {
        this.name = name;
    }
}
