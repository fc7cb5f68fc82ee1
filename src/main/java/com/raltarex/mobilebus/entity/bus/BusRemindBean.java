/*
 * Carries an arrival reminder request that is built entirely through setters. It has no getters,
 * so nothing in this class reads the fields back. siteId and remindSiteId are separate text ids,
 * while lineId and tipType are ints that start at 0.
 */
package com.raltarex.mobilebus.entity.bus;

/**
 * Arrival reminder request.
 */
public class BusRemindBean {
    private int lineId;
    private String remindSiteId;
    private String siteId;
    private int tipType;
    private String userId;

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public void setRemindSiteId(String remindSiteId) {
        this.remindSiteId = remindSiteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTipType(int tipType) {
        this.tipType = tipType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
