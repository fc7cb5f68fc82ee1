/*
 * Maps a line collected at a stop to the LineCollectBean table through xUtils annotations. Each
 * row is tagged with a marker string and the owning user's id and name. Only lineId, marker and
 * siteId can be read back; the other fields only have setters.
 */
package com.raltarex.mobilebus.entity.bus;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A line collected at a stop; marker is "company", "yes" or "home".
 */
@Table(name = "LineCollectBean")
public class LineCollectBean {
    /**
     * autoGen = true means the database assigns this key on insert, and the class offers no setter
     * or getter for it. Nothing in this class stops two rows from holding the same line and stop.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "lineId")
    private int lineId;
    @Column(name = "lineName")
    private String lineName;
    /**
     * marker is free text. The class comment names the values in use, but any string is accepted.
     */
    @Column(name = "marker")
    private String marker;
    @Column(name = "siteId")
    private int siteId;
    @Column(name = "siteName")
    private String siteName;
    @Column(name = "siteOrder")
    private int siteOrder;
    @Column(name = "toStation")
    private String toStation;
    @Column(name = "upDown")
    private int upDown;
    /**
     * userId and userName tie the row to a user, and rows for every user share this one table.
     */
    @Column(name = "userId")
    private String userId;
    @Column(name = "userName")
    private String userName;

    public int getLineId() {
        return lineId;
    }

    public String getMarker() {
        return marker;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSiteOrder(int siteOrder) {
        this.siteOrder = siteOrder;
    }

    public void setToStation(String toStation) {
        this.toStation = toStation;
    }

    public void setUpDown(int upDown) {
        this.upDown = upDown;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
