/*
 * Request for the wallet channels: setBody wraps a BodyBean that carries no fields at all.
 */
package com.raltarex.mobilebus.entity.wallet;

/**
 * Wallet channels request.
 */
public class WalletChannelsBean {
    private BodyBean body;

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Has no fields.
     */
    public static class BodyBean {
    }
}
