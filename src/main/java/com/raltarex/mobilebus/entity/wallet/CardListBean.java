/*
 * Wraps a bank card list request in a body of accountId and userId strings. Build the body with
 * its setters and attach it with setBody.
 */
package com.raltarex.mobilebus.entity.wallet;

/**
 * Bank card list request.
 */
public class CardListBean {
    private BodyBean body;

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String accountId;
        private String userId;

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
