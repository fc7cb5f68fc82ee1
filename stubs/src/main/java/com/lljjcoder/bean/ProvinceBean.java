// Stands in for the lljjcoder city picker's ProvinceBean (obfuscated accessors).
package com.lljjcoder.bean;

import java.util.ArrayList;

public class ProvinceBean {

    private String name;
    private ArrayList<CityBean> cityList = new ArrayList<>();

    /** getCityList */
    public ArrayList<CityBean> a() {
        return cityList;
    }

    /** getName */
    public String c() {
        return name;
    }

    /** setCityList */
    public void d(ArrayList<CityBean> cityList) {
        this.cityList = cityList;
    }

    /** setName */
    public void f(String name) {
        this.name = name;
    }
}
