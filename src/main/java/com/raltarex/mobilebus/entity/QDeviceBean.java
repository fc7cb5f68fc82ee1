/*
 * Wraps only the user id under body; the field names are the JSON keys, so they must keep these
 * spellings.
 */
package com.raltarex.mobilebus.entity;

/**
 * Request for the devices the user has logged in on.
 */
public class QDeviceBean {
    private BodyBean body;

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String userId;

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
