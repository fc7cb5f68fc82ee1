/*
 * One station entry with a sort position, a name and a money amount kept as a String; the fields
 * are package-private, so classes in this package can also set them directly.
 */
package com.raltarex.mobilebus.entity.countrybus;

public class CountryBusStationBean {
    int    sort;
    String station;
    String money;

    public String getMoney() {
        return money;
    }

    public int getSort() {
        return sort;
    }

    public String getStation() {
        return station;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStation(String station) {
        this.station = station;
    }
}
