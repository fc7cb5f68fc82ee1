// Stand-in for AMap's ride of a bus route step: line, boarding and alighting stop, stops in between (metres, seconds).
package com.amap.api.services.route;

import com.amap.api.services.busline.BusStationItem;

import java.io.Serializable;

public class RouteBusLineItem implements Serializable {
    private final String busLineName;
    private final BusStationItem departureBusStation;
    private final BusStationItem arrivalBusStation;
    private final int passStationNum;
    private final float distance;
    private final float duration;

    RouteBusLineItem(String busLineName, BusStationItem departureBusStation, BusStationItem arrivalBusStation,
                     int passStationNum, float distance, float duration) {
        this.busLineName = busLineName;
        this.departureBusStation = departureBusStation;
        this.arrivalBusStation = arrivalBusStation;
        this.passStationNum = passStationNum;
        this.distance = distance;
        this.duration = duration;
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

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }
}
