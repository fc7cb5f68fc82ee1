/*
 * Holds the details of one bus line as a mutable data object: scalar attributes such as begin and
 * end site, times, ticket price and direction, plus a list of SiteDistanceVosBean segments and a
 * list of SiteDtosBean stops. Each member is a plain getter and setter pair with no validation, so
 * unset Strings and Lists stay null and ints stay 0.
 */
package com.raltarex.mobilebus.entity.bus;

import java.util.List;

/**
 * 选择路线详情数据
 */
public class SelectLineDetailsData {

    private String beginSite;
    /**
     * Times are kept as Strings exactly as set; nothing here parses or checks their format, so
     * ordering or arithmetic on them needs parsing by the caller.
     */
    private String beginTime;
    private String busUrgeTime;
    private int departureMode;
    private String eachClassHour;
    private String endSite;
    private String endTime;
    private int id;
    private String lineType;
    private String name;
    /**
     * Stored as a whole int; no unit or scaling is applied in this class.
     */
    private int ticketPrice;
    private int transfer;
    /**
     * Same name and int type as StopDetailBean.upDown; nothing here ties the two values together.
     */
    private int upDown;
    /**
     * Both lists are stored by reference and returned as is, so changes made through a returned
     * list change this object.
     */
    private List<SiteDistanceVosBean> siteDistanceVos;
    /**
     * Its elements implement Comparable by viewSort, so Collections.sort on this list orders the
     * stops by that number.
     */
    private List<SiteDtosBean> siteDtos;

    public String getBeginSite() {
        return beginSite;
    }

    public void setBeginSite(String beginSite) {
        this.beginSite = beginSite;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getBusUrgeTime() {
        return busUrgeTime;
    }

    public void setBusUrgeTime(String busUrgeTime) {
        this.busUrgeTime = busUrgeTime;
    }

    public int getDepartureMode() {
        return departureMode;
    }

    public void setDepartureMode(int departureMode) {
        this.departureMode = departureMode;
    }

    public String getEachClassHour() {
        return eachClassHour;
    }

    public void setEachClassHour(String eachClassHour) {
        this.eachClassHour = eachClassHour;
    }

    public String getEndSite() {
        return endSite;
    }

    public void setEndSite(String endSite) {
        this.endSite = endSite;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(int ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public int getTransfer() {
        return transfer;
    }

    public void setTransfer(int transfer) {
        this.transfer = transfer;
    }

    public int getUpDown() {
        return upDown;
    }

    public void setUpDown(int upDown) {
        this.upDown = upDown;
    }

    public List<SiteDistanceVosBean> getSiteDistanceVos() {
        return siteDistanceVos;
    }

    public void setSiteDistanceVos(List<SiteDistanceVosBean> siteDistanceVos) {
        this.siteDistanceVos = siteDistanceVos;
    }

    public List<SiteDtosBean> getSiteDtos() {
        return siteDtos;
    }

    public void setSiteDtos(List<SiteDtosBean> siteDtos) {
        this.siteDtos = siteDtos;
    }

    /**
     * One segment between two stops: a begin and an end name, each paired with a sort number, plus
     * an int distance; no check ties these sort numbers to the viewSort values in siteDtos.
     */
    public static class SiteDistanceVosBean {

        private String beginName;
        private int beginSort;
        private int distance;
        private String endName;
        private int endSort;

        public String getBeginName() {
            return beginName;
        }

        public void setBeginName(String beginName) {
            this.beginName = beginName;
        }

        public int getBeginSort() {
            return beginSort;
        }

        public void setBeginSort(int beginSort) {
            this.beginSort = beginSort;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public String getEndName() {
            return endName;
        }

        public void setEndName(String endName) {
            this.endName = endName;
        }

        public int getEndSort() {
            return endSort;
        }

        public void setEndSort(int endSort) {
            this.endSort = endSort;
        }
    }

}
