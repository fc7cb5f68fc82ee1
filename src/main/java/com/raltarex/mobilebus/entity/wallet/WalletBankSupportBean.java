/*
 * Request body for the supported-banks query: setBody wraps a BodyBean that carries a channel id
 * and a user id, which are set through setters and never read back here.
 */
package com.raltarex.mobilebus.entity.wallet;

/**
 * Supported banks request.
 */
public class WalletBankSupportBean {
    private BodyBean body;

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private int channelId;
        private String userId;

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
