/*
 * Wraps only osType under body; it stays null until set, and the field names are the JSON keys.
 */
package com.raltarex.mobilebus.entity;

/**
 * Version query request; osType names the platform.
 */
public class QVerBean {
    private BodyBean body;

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String osType;

        public void setOsType(String osType) {
            this.osType = osType;
        }
    }
}
