/*
 * Builds an outgoing object from the inherited BaseBean members plus one body whose eight text
 * fields are filled one by one through setters. Every body value, including expiresIn, is a
 * String, so numeric values must be turned into text before they are set.
 */
package com.raltarex.mobilebus.entity.travelplatform;

import com.raltarex.mobilebus.entity.BaseBean;

public class QrCodePostBean extends BaseBean{

    /**
     * Starts null; getBody returns null until setBody runs, so the body must be set before
     * anything reads fields through it.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        private String direction;
        /**
         * A String, unlike the int expires_in in QrCodeGetResult.ResultBean; a value of 120 there
         * must be set here as "120".
         */
        private String expiresIn;
        private String qrcodeCreateTime;
        private String qrcodeData;
        private String qrcodeMode;
        private String tripNo;
        /**
         * The only body field with no matching field in QrCodeGetResult.ResultBean, so it has to
         * be filled from elsewhere.
         */
        private String userId;
        private String voucherNo;

        public String getDirection() {
            return direction;
        }

        public String getExpiresIn() {
            return expiresIn;
        }

        public String getQrcodeCreateTime() {
            return qrcodeCreateTime;
        }

        public String getQrcodeData() {
            return qrcodeData;
        }

        public String getQrcodeMode() {
            return qrcodeMode;
        }

        public String getTripNo() {
            return tripNo;
        }

        public String getUserId() {
            return userId;
        }

        public String getVoucherNo() {
            return voucherNo;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public void setExpiresIn(String expiresIn) {
            this.expiresIn = expiresIn;
        }

        public void setQrcodeCreateTime(String qrcodeCreateTime) {
            this.qrcodeCreateTime = qrcodeCreateTime;
        }

        public void setQrcodeData(String qrcodeData) {
            this.qrcodeData = qrcodeData;
        }

        public void setQrcodeMode(String qrcodeMode) {
            this.qrcodeMode = qrcodeMode;
        }

        public void setTripNo(String tripNo) {
            this.tripNo = tripNo;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVoucherNo(String voucherNo) {
            this.voucherNo = voucherNo;
        }
    }
}
