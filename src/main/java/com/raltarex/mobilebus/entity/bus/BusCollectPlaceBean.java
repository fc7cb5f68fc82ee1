/*
 * Saved places kept in a local xUtils table whose columns mirror the fields; coordinates are kept
 * as strings.
 */
package com.raltarex.mobilebus.entity.bus;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A saved place: type 0 home, 1 company, 2 other.
 */
@Table(name = "BusCollectPlaceBean")
public class BusCollectPlaceBean {
    /**
     * Primary key generated by the database on insert; no getter or setter exposes it here.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "lat")
    private String lat;
    @Column(name = "lng")
    private String lng;
    @Column(name = "name")
    private String name;
    /**
     * Column names match the field names; renaming either changes the table layout.
     */
    @Column(name = "type")
    private int type;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
