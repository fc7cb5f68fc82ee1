/*
 * Carries the fields for a recharge request. A BaseBean holder wraps one BodyBean with the
 * account, card and user IDs, the amount, the payment password, an SMS code with its smsOrderNo,
 * and a RiskInfoBean. All values pass through the setters and getters unchanged.
 */
package com.raltarex.mobilebus.entity.wallet;

import com.raltarex.mobilebus.entity.BaseBean;

/**
 * 申请充值
 * {@link BodyBean#payPswd} 支付密码
 * {@link BodyBean#amount}  充值金额
 */
public class ThreeRechargeBean extends BaseBean {

    /**
     * Null until setBody is called.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String accountId;
        /**
         * The amount is a String with no parsing or range check here, so whatever text the caller
         * sets, spaces included, is passed on unchanged.
         */
        private String amount;
        private String cardId;
        private String payPswd;
        /**
         * Stays null unless it is set with a RiskInfoBean that the caller builds.
         */
        private RiskInfoBean riskInfo;
        /**
         * smsCode and smsOrderNo are separate strings, and the class does not check that they
         * belong together.
         */
        private String smsCode;
        private String smsOrderNo;
        private String userId;

        public String getAccountId() {
            return accountId;
        }

        public String getAmount() {
            return amount;
        }

        public String getCardId() {
            return cardId;
        }

        public String getPayPswd() {
            return payPswd;
        }

        public RiskInfoBean getRiskInfo() {
            return riskInfo;
        }

        public String getSmsCode() {
            return smsCode;
        }

        public String getSmsOrderNo() {
            return smsOrderNo;
        }

        public String getUserId() {
            return userId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public void setPayPswd(String payPswd) {
            this.payPswd = payPswd;
        }

        public void setRiskInfo(RiskInfoBean riskInfo) {
            this.riskInfo = riskInfo;
        }

        public void setSmsCode(String smsCode) {
            this.smsCode = smsCode;
        }

        public void setSmsOrderNo(String smsOrderNo) {
            this.smsOrderNo = smsOrderNo;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
