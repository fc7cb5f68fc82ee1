/*
 * Wraps an ID card OCR request in a body holding a channel id, a user id, the two card sides as
 * the positive and negative strings, and a RiskInfoBean. Build the BodyBean, then attach it with
 * setBody. Fields left unset stay null.
 */
package com.raltarex.mobilebus.entity.wallet;

/**
 * ID card OCR request; positive and negative are the two sides.
 */
public class OcrIdCardBean {
    private BodyBean body;

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String channelId;
        private String negative;
        private String positive;
        /**
         * riskInfo keeps the very RiskInfoBean object passed to its setter, so later changes to
         * that object show here too.
         */
        private RiskInfoBean riskInfo;
        private String userId;

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setNegative(String negative) {
            this.negative = negative;
        }

        public void setPositive(String positive) {
            this.positive = positive;
        }

        public void setRiskInfo(RiskInfoBean riskInfo) {
            this.riskInfo = riskInfo;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
