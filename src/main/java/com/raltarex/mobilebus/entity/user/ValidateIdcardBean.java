/*
 * Wraps an ID card number check in a body of certNo and userId. Build the BodyBean, then pass it
 * to setBody.
 */
package com.raltarex.mobilebus.entity.user;

/**
 * ID card number check request.
 */
public class ValidateIdcardBean {
    private BodyBean body;

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String certNo;
        private String userId;

        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
