/*
 * App control request: setBody wraps a Body holding an appid and a userId; both are only written
 * through setters, and nothing here reads them.
 */
package com.raltarex.mobilebus.entity.yearcheck;

/**
 * App control request.
 */
public class AppControlBean {
    private Body body;

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private String appid;
        private String userId;

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
