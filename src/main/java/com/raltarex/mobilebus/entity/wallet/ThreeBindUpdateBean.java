/*
 * Carries the fields for saving a bank card binding. A BaseBean holder wraps one BodyBean with
 * five strings and a RiskInfoBean, which are set through setters and read back unchanged. Unlike
 * ThreeBindBean, it identifies the card by cardNo rather than by bank and account fields.
 */
package com.raltarex.mobilebus.entity.wallet;

import com.raltarex.mobilebus.entity.BaseBean;

/**
 * 保存银行卡绑定
 * {@link BodyBean#smsCode} 验证码
 */
public class ThreeBindUpdateBean extends BaseBean {

    /**
     * Null until setBody is called, so getBody on a new instance returns null.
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
        private String cardNo;
        private String cardPhone;
        /**
         * Must be set explicitly with a RiskInfoBean that the caller builds; this class never
         * creates one.
         */
        private RiskInfoBean riskInfo;
        private String smsCode;
        private String userId;

        public String getAccountId() {
            return accountId;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCardPhone() {
            return cardPhone;
        }

        public RiskInfoBean getRiskInfo() {
            return riskInfo;
        }

        public String getSmsCode() {
            return smsCode;
        }

        public String getUserId() {
            return userId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCardPhone(String cardPhone) {
            this.cardPhone = cardPhone;
        }

        public void setRiskInfo(RiskInfoBean riskInfo) {
            this.riskInfo = riskInfo;
        }

        public void setSmsCode(String smsCode) {
            this.smsCode = smsCode;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
