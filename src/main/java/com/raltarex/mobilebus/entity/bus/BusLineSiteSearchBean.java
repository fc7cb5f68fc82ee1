/*
 * Describes one keyword search row and, through the xUtils table and column annotations, one
 * stored row of the BusLineSiteSearchBean table. Each field maps to a column of the same name.
 * Rows are filled through the setters for city, country, coordinates, name, province, searchTime
 * and type. The id has a getter but no setter.
 */
package com.raltarex.mobilebus.entity.bus;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A search row: type "line", "site", "goto" (place), "title" or "clean". Saved lines are the history.
 */
@Table(name = "BusLineSiteSearchBean")
public class BusLineSiteSearchBean {
    /**
     * Primary key column with autoGen = false, so the database does not assign the value; whatever
     * this field holds is what gets stored.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private int id;
    @Column(name = "city")
    private String city;
    @Column(name = "country")
    private String country;
    /**
     * Latitude and longitude are kept as text, so a caller must parse them before doing any
     * arithmetic.
     */
    @Column(name = "latitude")
    private String latitude;
    @Column(name = "longitude")
    private String longitude;
    @Column(name = "name")
    private String name;
    @Column(name = "province")
    private String province;
    /**
     * searchTime is plain text, and this class enforces no format on it.
     */
    @Column(name = "searchTime")
    private String searchTime;
    /**
     * type is free text. The class comment lists the kinds, but nothing here checks the value.
     */
    @Column(name = "type")
    private String type;

    public int getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public String getType() {
        return type;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
