/*
 * Represents one stop as a mutable bean that can be ordered: it holds an id, a name, coordinates
 * as Strings, a viewSort number and a list of LineSitesBean, and compareTo ranks instances by
 * viewSort so lists of stops can be sorted with Collections.sort.
 */
package com.raltarex.mobilebus.entity.bus;

import java.util.List;

public class SiteDtosBean implements Comparable<SiteDtosBean> {
    @Override
    public String toString() {
        return "SiteDtosBean{" +
                "fontDistance=" + fontDistance +
                ", id=" + id +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", name='" + name + '\'' +
                ", viewSort=" + viewSort +
                ", lineSites=" + lineSites +
                '}';
    }

    private int fontDistance;
    private int id;
    /**
     * Coordinates stay as Strings and are null until set; parse them before any distance math.
     */
    private String latitude;//纬度
    private String longitude;//经度
    private String name;
    private int viewSort;//序号
    private List<LineSitesBean> lineSites;

    public int getFontDistance() {
        return fontDistance;
    }

    public void setFontDistance(int fontDistance) {
        this.fontDistance = fontDistance;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getViewSort() {
        return viewSort;
    }

    public void setViewSort(int viewSort) {
        this.viewSort = viewSort;
    }

    public List<LineSitesBean> getLineSites() {
        return lineSites;
    }

    public void setLineSites(List<LineSitesBean> lineSites) {
        this.lineSites = lineSites;
    }

    /**
     * Ascending order by viewSort: a stop with viewSort 2 compared to one with 5 gives 2 - 5 = -3,
     * so it sorts first; equal numbers give 0, which a TreeSet treats as the same element.
     */
    @Override
    public int compareTo(SiteDtosBean o) {
        return getViewSort() - o.getViewSort();
    }
}
