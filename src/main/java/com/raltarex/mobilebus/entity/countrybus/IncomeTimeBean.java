/*
 * Holds one selectable time range: an id, the text shown and a selected flag. The id can be set
 * but not read back here, and selected starts false.
 */
package com.raltarex.mobilebus.entity.countrybus;

/**
 * A time range choice on the income screen.
 */
public class IncomeTimeBean {
    private String id;
    private String info;
    private boolean selected;

    public String getInfo() {
        return info;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
