/*
 * Immutable pair of an icon resource id and a kind name, both fixed by the constructor; there are
 * no setters.
 */
package com.raltarex.mobilebus.entity.mall;

/**
 * A goods kind with its icon.
 */
public class MallKindBean {
    private int resId;
    private String name;

    public MallKindBean(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }
}
