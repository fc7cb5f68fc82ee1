/*
 * Maps one viewed line to the BusSearchLineHistoryBean table through xUtils annotations. Its key
 * is a text id derived from lineId and upDown. Entries for the same line and direction therefore
 * share a key, while the two directions of one line get different keys. Fill the fields with the
 * setters, then call setId last.
 */
package com.raltarex.mobilebus.entity.bus;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A viewed line kept in the local history, one row per line and direction.
 */
@Table(name = "BusSearchLineHistoryBean")
public class BusSearchLineHistoryBean {
    /**
     * Text primary key. It is filled only by setId, never by a setter taking a value.
     */
    @Column(name = "id", isId = true)
    private String id;
    @Column(name = "carNum")
    private int carNum;
    @Column(name = "lineId")
    private int lineId;
    @Column(name = "lineName")
    private String lineName;
    @Column(name = "siteId")
    private int siteId;
    @Column(name = "siteName")
    private String siteName;
    @Column(name = "siteOrder")
    private int siteOrder;
    @Column(name = "siteRoad")
    private int siteRoad;
    @Column(name = "toStation")
    private String toStation;
    @Column(name = "upDown")
    private int upDown;

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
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

    public void setSiteRoad(int siteRoad) {
        this.siteRoad = siteRoad;
    }

    public void setToStation(String toStation) {
        this.toStation = toStation;
    }

    public void setUpDown(int upDown) {
        this.upDown = upDown;
    }

    /**
     * Builds the id from lineId and upDown, so set those first.
     */
    public void setId() {
        // Example: lineId 15 and upDown 1 give "15-1". If this is called before those setters, it
        // reads the int defaults and yields "0-0", so every such row would share one key.
        this.id = lineId + "-" + upDown;
    }
}
