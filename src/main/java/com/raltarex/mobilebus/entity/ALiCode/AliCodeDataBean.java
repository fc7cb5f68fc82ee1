/*
 * Wraps authCode and userId in a body object; Gson uses the field names as the JSON keys, so
 * renaming a field changes the request.
 */
package com.raltarex.mobilebus.entity.ALiCode;

/**
 * Request for the Alipay auth data and access token.
 */
public class AliCodeDataBean {
    private Body body;

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private String authCode;
        private String userId;

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
