/*
 * One selectable pay mode row: setters fill resId, title, type and the selected flag, and getters
 * expose all of them except resId, which is written and never read here.
 */
package com.raltarex.mobilebus.entity.yearcheck;

/**
 * A pay mode row; type is "alipay" or "wxpay".
 */
public class YearCheckPayModeBean {
    private int resId;
    /**
     * Changed only through setSelected; nothing here keeps just one row selected.
     */
    private boolean selected;
    private String title;
    private String type;

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getType() {
        return type;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
