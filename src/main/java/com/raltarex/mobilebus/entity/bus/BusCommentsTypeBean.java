/*
 * Holds the id and name of one comment type, both read only through getters.
 */
package com.raltarex.mobilebus.entity.bus;

/**
 * A comment type.
 */
public class BusCommentsTypeBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
