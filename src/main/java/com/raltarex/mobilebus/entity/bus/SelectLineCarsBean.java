/*
 * Groups a line's vehicles with line-level data: a count, line length, run status, icon settings,
 * site order and site road values. The vehicle entries are SelectLineCarBean, which compare by
 * drawInTime, so Collections.sort on getList() puts the smallest drawInTime first.
 */
package com.raltarex.mobilebus.entity.bus;

import java.util.List;

public class SelectLineCarsBean {
    /**
     * carNum is stored separately from list and is not computed from its size, so the two can
     * differ if set apart.
     */
    private int carNum;
    private int lineId;
    private int lineLength;
    /**
     * Null until setList is called; getList returns the stored list itself, so sorting it in place
     * reorders this bean's vehicles.
     */
    private List<SelectLineCarBean> list;
    /**
     * 正常车辆图标地址
     */
    private String mapUrl;
    /**
     * 正常车辆图标颜色
     */
    private String normalColor;
    /**
     * 线路运行状态。0：正常，1：异常，2：停运
     */
    private int runStauts;
    private int siteOrder;
    /**
     * 所在地区
     */
    private int siteRoad;
    /**
     * siteRoads is a list of SiteRoadsBean kept apart from the int siteRoad; neither is derived
     * from the other.
     */
    private List<SiteRoadsBean> siteRoads;
    private int upDown;

    public int getCarNum() {
        return carNum;
    }

    public int getLineId() {
        return lineId;
    }

    public int getLineLength() {
        return lineLength;
    }

    public List<SelectLineCarBean> getList() {
        return list;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public String getNormalColor() {
        return normalColor;
    }

    public int getRunStauts() {
        return runStauts;
    }

    public int getSiteOrder() {
        return siteOrder;
    }

    public int getSiteRoad() {
        return siteRoad;
    }

    public List<SiteRoadsBean> getSiteRoads() {
        return siteRoads;
    }

    public int getUpDown() {
        return upDown;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public void setLineLength(int lineLength) {
        this.lineLength = lineLength;
    }

    public void setList(List<SelectLineCarBean> list) {
        this.list = list;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
    }

    public void setRunStauts(int runStauts) {
        this.runStauts = runStauts;
    }

    public void setSiteOrder(int siteOrder) {
        this.siteOrder = siteOrder;
    }

    public void setSiteRoad(int siteRoad) {
        this.siteRoad = siteRoad;
    }

    public void setSiteRoads(List<SiteRoadsBean> siteRoads) {
        this.siteRoads = siteRoads;
    }

    public void setUpDown(int upDown) {
        this.upDown = upDown;
    }
}
