/*
 * Carries the login type, phone and SMS code under body; each stays null until set, and the field
 * names are the JSON keys.
 */
package com.raltarex.mobilebus.entity;

/**
 * Login request with the SMS code.
 */
public class TokenBean {
    private BodyBean body;

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String loginType;
        private String phone;
        private String smsCode;

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSmsCode(String smsCode) {
            this.smsCode = smsCode;
        }
    }
}
