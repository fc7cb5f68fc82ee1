/*
 * Wraps the question of whether unbinding a card needs an SMS code. The body holds bank and userId
 * strings, is built with setters and is attached with setBody.
 */
package com.raltarex.mobilebus.entity.wallet;

/**
 * Asks whether unbinding a card needs an SMS code.
 */
public class UnbindNeedSmsBean {
    private BodyBean body;

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String bank;
        private String userId;

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
