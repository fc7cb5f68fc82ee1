/*
 * Combines a shift's details, its day, time and a list of CountryBusStationBean stops, with order
 * details: total person count, riding person count and a serial number.
 */
package com.raltarex.mobilebus.entity.countrybus;

import java.util.List;

public class OrderInfoBean {

    /** 班次信息 */
    private String                      day;
    private String                      time;
    /**
     * Stored by reference in whatever order the setter received; CountryBusStationBean.sort is not
     * applied here.
     */
    private List<CountryBusStationBean> stationBeans;

    /** 订单信息 */
    private int    allPersonNum;//总人数
    /**
     * Nothing here keeps personNum at or below allPersonNum.
     */
    private int    personNum;//乘车人数
    private String serialNumber;//流水号

    public int getAllPersonNum() {
        return allPersonNum;
    }

    public String getDay() {
        return day;
    }

    public int getPersonNum() {
        return personNum;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public List<CountryBusStationBean> getStationBeans() {
        return stationBeans;
    }

    public String getTime() {
        return time;
    }

    public void setAllPersonNum(int allPersonNum) {
        this.allPersonNum = allPersonNum;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStationBeans(List<CountryBusStationBean> stationBeans) {
        this.stationBeans = stationBeans;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
