/*
 * Wraps a statistics request whose body carries only userId. Set it on a BodyBean, then attach
 * that body with setBody.
 */
package com.raltarex.mobilebus.entity.wallet;

/**
 * Statistics request.
 */
public class StatisticsBean {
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
