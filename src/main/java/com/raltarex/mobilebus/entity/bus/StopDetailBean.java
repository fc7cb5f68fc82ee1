/*
 * Carries the state of one line as seen from a stop: line id, type, direction, name, next stop,
 * collect type, end site and a run status int, plus a SelectLineCarBean for the current site.
 * Fields are plain getter and setter pairs, and toString prints all nine for logging.
 */
package com.raltarex.mobilebus.entity.bus;

public class StopDetailBean {
    @Override
    public String toString() {
        return "StopDetailBean{" +
                "lineId=" + lineId +
                ", lineType='" + lineType + '\'' +
                ", upDown=" + upDown +
                ", lineName='" + lineName + '\'' +
                ", nextStop='" + nextStop + '\'' +
                ", collectType='" + collectType + '\'' +
                ", carBean=" + carBean +
                ", endSiteName='" + endSiteName + '\'' +
                ", runStatus=" + runStauts +
                '}';
    }

    private int lineId;
    /**
     * lineType is a String while lineId and upDown are ints, matching the types used for the same
     * values in SelectLineDetailsData.
     */
    private String lineType;
    private int upDown;
    private String lineName;
    private String nextStop;
    private String collectType;
    /**
     * Held by reference and null until set; toString then prints null for it.
     */
    private SelectLineCarBean carBean;//当前所在站点信息
    private String endSiteName;
    /**
     * Stored as a plain int with no constants for its values defined here; toString prints it
     * under the label runStatus.
     */
    private int runStauts;

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public int getUpDown() {
        return upDown;
    }

    public void setUpDown(int upDown) {
        this.upDown = upDown;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getNextStop() {
        return nextStop;
    }

    public void setNextStop(String nextStop) {
        this.nextStop = nextStop;
    }

    public String getCollectType() {
        return collectType;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }

    public SelectLineCarBean getCarBean() {
        return carBean;
    }

    public void setCarBean(SelectLineCarBean carBean) {
        this.carBean = carBean;
    }

    public String getEndSiteName() {
        return endSiteName;
    }

    public void setEndSiteName(String endSiteName) {
        this.endSiteName = endSiteName;
    }

    public int getRunStauts() {
        return runStauts;
    }

    public void setRunStauts(int runStauts) {
        this.runStauts = runStauts;
    }
}
