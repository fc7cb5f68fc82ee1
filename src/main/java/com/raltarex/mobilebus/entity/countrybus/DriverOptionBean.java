/*
 * Pairs an int ivId with a title String for one option entry, with plain getters and setters and
 * no defaults.
 */
package com.raltarex.mobilebus.entity.countrybus;

public class DriverOptionBean {
    private int    ivId;
    private String title;

    public int getIvId() {
        return ivId;
    }

    public String getTitle() {
        return title;
    }

    public void setIvId(int ivId) {
        this.ivId = ivId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
