/*
 * Carries the live state of one vehicle on a line, such as position, distance and time to the next
 * stop, and online and GPS status. It is Comparable, so a list of vehicles can be ordered by
 * drawInTime. toString prints every field.
 */
package com.raltarex.mobilebus.entity.bus;

public class SelectLineCarBean implements Comparable<SelectLineCarBean> {

    /**
     * distance is an int stored as given and, like every field except drawInTime, plays no part in
     * compareTo.
     */
    private int distance;
    /**
     * 预计开进站口时间(秒)
     */
    private int drawInTime;
    /**
     * GPS状态, 1:有效 2:无效
     */
    private int gpsStatus;
    /**
     * 车辆运行的经纬度
     */
    private String lngLat;
    /**
     * 车辆运行距离下一站的距离(米)
     */
    private int nextDistance;
    /**
     * 下一站站台序号
     */
    private int nextNum;
    /**
     * 是否在线， 1:在线， 0：不在线
     */
    private int online;
    /**
     * 车牌号
     */
    private String plateCode;
    /**
     * 车辆是否到站 1:进站 2不是进站
     */
    private int pullIn;
    /**
     * 剩余站台数(是否进站）
     */
    private int residueSite;
    /**
     * 车辆运行时间(秒)
     */
    private int runLength;
    /**
     * 与当前站台同向
     * 0下行 1 上行
     */
    private int upDown;

    public int getDistance() {
        return distance;
    }

    public int getDrawInTime() {
        return drawInTime;
    }

    public int getGpsStatus() {
        return gpsStatus;
    }

    public String getLngLat() {
        return lngLat;
    }

    public int getNextDistance() {
        return nextDistance;
    }

    public int getNextNum() {
        return nextNum;
    }

    public int getOnline() {
        return online;
    }

    public String getPlateCode() {
        return plateCode;
    }

    public int getPullIn() {
        return pullIn;
    }

    public int getResidueSite() {
        return residueSite;
    }

    public int getRunLength() {
        return runLength;
    }

    public int getUpDown() {
        return upDown;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDrawInTime(int drawInTime) {
        this.drawInTime = drawInTime;
    }

    public void setGpsStatus(int gpsStatus) {
        this.gpsStatus = gpsStatus;
    }

    public void setLngLat(String lngLat) {
        this.lngLat = lngLat;
    }

    public void setNextDistance(int nextDistance) {
        this.nextDistance = nextDistance;
    }

    public void setNextNum(int nextNum) {
        this.nextNum = nextNum;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setPlateCode(String plateCode) {
        this.plateCode = plateCode;
    }

    public void setPullIn(int pullIn) {
        this.pullIn = pullIn;
    }

    public void setResidueSite(int residueSite) {
        this.residueSite = residueSite;
    }

    public void setRunLength(int runLength) {
        this.runLength = runLength;
    }

    public void setUpDown(int upDown) {
        this.upDown = upDown;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, and a null plateCode or lngLat prints as null, so
        // the output shows whether the text was set.
        return "SelectLineCarBean{" +
                "distance=" + distance +
                ", drawInTime=" + drawInTime +
                ", gpsStatus=" + gpsStatus +
                ", lngLat='" + lngLat + '\'' +
                ", nextDistance=" + nextDistance +
                ", nextNum=" + nextNum +
                ", online=" + online +
                ", plateCode='" + plateCode + '\'' +
                ", pullIn=" + pullIn +
                ", residueSite=" + residueSite +
                ", runLength=" + runLength +
                ", upDown=" + upDown +
                '}';
    }

    @Override
    public int compareTo(SelectLineCarBean o){

        // Orders by drawInTime alone, ascending. For A at 120 and B at 45 the result is 75, which
        // is positive, so B sorts first. Equal times return 0, and a stable sort such as
        // Collections.sort keeps such vehicles in their incoming order; no other field breaks
        // ties.
        return this.getDrawInTime() - o.getDrawInTime();
    }
}
