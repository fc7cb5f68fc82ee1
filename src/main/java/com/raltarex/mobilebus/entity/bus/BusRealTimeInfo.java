/*
 * Holds one bus approaching a stop: line id and name, plate, distance, drawInTime and the number
 * of the next station. All six fields have setters. Only distance, drawInTime, nextStationNum and
 * plateCode have getters, so lineId and lineName are written but never read back here.
 */
package com.raltarex.mobilebus.entity.bus;

/**
 * A bus coming to the stop.
 */
public class BusRealTimeInfo {
    /**
     * This class does not fix units for distance or drawInTime; both are plain ints that start at
     * 0.
     */
    private int distance;
    private int drawInTime;
    private int lineId;
    private String lineName;
    private int nextStationNum;
    private String plateCode;

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDrawInTime(int drawInTime) {
        this.drawInTime = drawInTime;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setNextStationNum(int nextStationNum) {
        this.nextStationNum = nextStationNum;
    }

    public void setPlateCode(String plateCode) {
        this.plateCode = plateCode;
    }

    public int getDistance() {
        return distance;
    }

    public int getDrawInTime() {
        return drawInTime;
    }

    public int getNextStationNum() {
        return nextStationNum;
    }

    public String getPlateCode() {
        return plateCode;
    }
}
