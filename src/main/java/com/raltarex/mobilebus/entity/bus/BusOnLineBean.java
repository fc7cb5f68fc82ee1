/*
 * Carries the display state of one row in a line view: the stop name and order, how many buses are
 * there, a plate, two colour strings, and the near and selected flags. Rows are built through the
 * setters and read back through the getters. The booleans start false and the ints start at 0.
 */
package com.raltarex.mobilebus.entity.bus;

/**
 * One row of the line view: a stop or the road after it, with the buses on it.
 */
public class BusOnLineBean {
    private int busNum;
    /**
     * color1 and color2 only have setters, so nothing in this class reads them back.
     */
    private String color1;
    private String color2;
    /**
     * near and selected are independent flags; setting one does not change the other.
     */
    private boolean near;
    private String plate;
    private boolean selected;
    private String siteName;
    /**
     * siteOrder is a plain int. This class neither sorts rows by it nor checks it.
     */
    private int siteOrder;

    public int getBusNum() {
        return busNum;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getSiteName() {
        return siteName;
    }

    public int getSiteOrder() {
        return siteOrder;
    }

    public void setBusNum(int busNum) {
        this.busNum = busNum;
    }

    public void setColor1(String color1) {
        this.color1 = color1;
    }

    public void setColor2(String color2) {
        this.color2 = color2;
    }

    public void setNear(boolean near) {
        this.near = near;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSiteOrder(int siteOrder) {
        this.siteOrder = siteOrder;
    }

    public boolean isNear() {
        return near;
    }

    public String getPlate() {
        return plate;
    }
}
