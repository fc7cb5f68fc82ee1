/*
 * Read-only pair of a segment number and its colour string. There are no setters, so both values
 * come from outside this class.
 */
package com.raltarex.mobilebus.entity.bus;

/**
 * Traffic colour of road segment num of a line.
 */
public class SiteRoadsBean {
    private String color;
    private int num;

    public String getColor() {
        return color;
    }

    public int getNum() {
        return num;
    }
}
