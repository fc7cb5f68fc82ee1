/*
 * Carries the token and user id under body; both are plain strings that stay null until set.
 */
package com.raltarex.mobilebus.entity;

/**
 * Logout request.
 */
public class ExitBean {
    private BodyBean body;

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String token;
        private String userId;

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
