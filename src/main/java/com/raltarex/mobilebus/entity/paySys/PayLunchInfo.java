/*
 * Wraps a payment-launch request body in a BaseBean subclass, so it carries whatever BaseBean
 * defines alongside the nested BodyBean. The body is null until setBody runs.
 */
package com.raltarex.mobilebus.entity.paySys;

import com.raltarex.mobilebus.entity.BaseBean;

/**
 * 发起支付请求
 */

public class PayLunchInfo extends BaseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Gathers the user ID, pay password, order number, order slot, pay type and pay type ID.
     * orderSlot is a primitive int that defaults to 0, and the string fields default to null
     * because they have no initializer.
     */
    public static class BodyBean {

        private String userId;
        private String payPswd;
        private String orderNo;
        private int orderSlot;
        private String payType;
        /**
         * payType and payTypeId are separate strings, and nothing here checks that they agree with
         * each other.
         */
        private String payTypeId;

        public String getOrderNo() {
            return orderNo;
        }

        public int getOrderSlot() {
            return orderSlot;
        }

        public String getPayPswd() {
            return payPswd;
        }

        public String getPayType() {
            return payType;
        }

        public String getPayTypeId() {
            return payTypeId;
        }

        public String getUserId() {
            return userId;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderSlot(int orderSlot) {
            this.orderSlot = orderSlot;
        }

        public void setPayPswd(String payPswd) {
            this.payPswd = payPswd;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPayTypeId(String payTypeId) {
            this.payTypeId = payTypeId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
