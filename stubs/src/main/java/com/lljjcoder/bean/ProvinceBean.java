// Stands in for the lljjcoder city picker's ProvinceBean.
package com.lljjcoder.bean;

import java.util.ArrayList;

public class ProvinceBean {

    private String name;
    private ArrayList<CityBean> cityList = new ArrayList<>();

    /** getCityList */
    public ArrayList<CityBean> getCityList() {
        return cityList;
    }

    /** getName */
    public String getName() {
        return name;
    }

    /** setCityList */
    public void setCityList(ArrayList<CityBean> cityList) {
        this.cityList = cityList;
    }

    /** setName */
    public void setName(String name) {
        this.name = name;
    }
}
