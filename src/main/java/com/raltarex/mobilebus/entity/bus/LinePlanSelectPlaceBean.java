/*
 * Maps one place picked for route planning to the LinePlanSelectPlaceBean table through xUtils
 * annotations. The name, city, country and coordinates are all kept as text. The key is generated
 * by the database and has no setter or getter. Picking the same place twice therefore stores two
 * rows unless a caller checks first.
 */
package com.raltarex.mobilebus.entity.bus;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A place picked for route planning, kept as history.
 */
@Table(name = "LinePlanSelectPlaceBean")
public class LinePlanSelectPlaceBean {
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "city")
    private String city;
    @Column(name = "country")
    private String country;
    /**
     * The coordinates sit in columns named lat and lng, unlike the latitude and longitude columns
     * of the search table.
     */
    @Column(name = "lat")
    private String lat;
    @Column(name = "lng")
    private String lng;
    @Column(name = "name")
    private String name;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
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
}
