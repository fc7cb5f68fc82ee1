/*
 * Wraps a user info query in a body carrying phone and userId strings. Fill the BodyBean, then
 * attach it with setBody.
 */
package com.raltarex.mobilebus.entity.user;

/**
 * User info request.
 */
public class QUserBean {
    private BodyBean body;

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String phone;
        private String userId;

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
