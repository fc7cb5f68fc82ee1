/*
 * Carries bank card details. A BaseBean holder wraps one BodyBean with account, card number, card
 * phone, user and risk fields, all set through setters. The class has no logic, and unset fields
 * stay null.
 */
package com.raltarex.mobilebus.entity.wallet;

import com.raltarex.mobilebus.entity.BaseBean;

/**
 * 银行卡信息
 */
public class ThreeCardInfoBean extends BaseBean {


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
        private String cardNo;
        private String cardPhone;
        /**
         * The caller builds the RiskInfoBean and passes it in; this class never creates one.
         */
        private RiskInfoBean riskInfo;
        private String userId;

        public String getCardNo() {
            return cardNo;
        }

        public String getCardPhone() {
            return cardPhone;
        }

        public RiskInfoBean getRiskInfo() {
            return riskInfo;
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

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
