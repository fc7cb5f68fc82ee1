// Stands in for the lljjcoder city picker's CityBean.
package com.lljjcoder.bean;

import java.util.ArrayList;

public class CityBean {

    private String name;
    private ArrayList<DistrictBean> cityList = new ArrayList<>();

    /** getCityList: the districts of this city */
    public ArrayList<DistrictBean> getCityList() {
        return cityList;
    }

    /** getName */
    public String getName() {
        return name;
    }

    /** setCityList */
    public void setCityList(ArrayList<DistrictBean> cityList) {
        this.cityList = cityList;
    }

    /** setName */
    public void setName(String name) {
        this.name = name;
    }
}
