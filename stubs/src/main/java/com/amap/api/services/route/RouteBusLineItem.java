// Stand-in for AMap's ride of a bus route step: line, boarding and alighting stop, stops in between.
package com.amap.api.services.route;

import com.amap.api.services.busline.BusStationItem;

import java.io.Serializable;

public class RouteBusLineItem implements Serializable {
    private final String busLineName;
    private final BusStationItem departureBusStation;
    private final BusStationItem arrivalBusStation;
    private final int passStationNum;

    RouteBusLineItem(String busLineName, BusStationItem departureBusStation, BusStationItem arrivalBusStation,
                     int passStationNum) {
        this.busLineName = busLineName;
        this.departureBusStation = departureBusStation;
        this.arrivalBusStation = arrivalBusStation;
        this.passStationNum = passStationNum;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public BusStationItem getDepartureBusStation() {
        return departureBusStation;
    }

    public BusStationItem getArrivalBusStation() {
        return arrivalBusStation;
    }

    public int getPassStationNum() {
        return passStationNum;
    }
}
