/*
 * Persistent record of one route-planning search, mapped by the xUtils ORM to the
 * LinePlanSearchHistoryBean table with id as its key. Coordinates and the search time are kept as
 * strings. The only logic is the fallback key built in setId.
 */
package com.raltarex.mobilebus.entity.bus;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "LinePlanSearchHistoryBean")
public class LinePlanSearchHistoryBean {
    @Column(name = "id", isId = true)
    private String id;
    @Column(name = "startName")
    private String startName;
    @Column(name = "startLng")
    private String startLng;
    @Column(name = "startLat")
    private String startLat;

    @Column(name = "endName")
    private String endName;
    @Column(name = "endLng")
    private String endLng;
    @Column(name = "endLat")
    private String endLat;

    @Column(name = "time")
    /** 搜索时间戳 */
    private String searchTime;

    public String getEndLat() {
        return endLat;
    }

    public String getEndLng() {
        return endLng;
    }

    public String getEndName() {
        return endName;
    }

    public String getId() {
        return id;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public String getStartLat() {
        return startLat;
    }

    public String getStartLng() {
        return startLng;
    }

    public String getStartName() {
        return startName;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public void setEndLng(String endLng) {
        this.endLng = endLng;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setId(String id) {
        // A null id is replaced by startName, a hyphen and endName as they stand at call time, so
        // set both names first. A search from A to B gets key A-B, and the same trip searched
        // again gets the same key. An unset name contributes the text null.
        if (id == null) id = getStartName() + "-" + getEndName();
        this.id = id;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(String startLng) {
        this.startLng = startLng;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }
}
