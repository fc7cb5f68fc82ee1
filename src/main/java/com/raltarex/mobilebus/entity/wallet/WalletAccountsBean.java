/*
 * Wraps an opened accounts request whose body holds only userId. Set it on a BodyBean and pass
 * that body to setBody.
 */
package com.raltarex.mobilebus.entity.wallet;

/**
 * Opened wallet accounts request.
 */
public class WalletAccountsBean {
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
