/*
 * One year-check district: area, city and province names plus a code and a numeric id, all
 * read-only because no setter exists.
 */
package com.raltarex.mobilebus.entity.yearcheck;

/**
 * A district where the year check is offered.
 */
public class YearCheckArea {
    private String area;
    private String city;
    private String code;
    private int id;
    private String province;

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }
}
