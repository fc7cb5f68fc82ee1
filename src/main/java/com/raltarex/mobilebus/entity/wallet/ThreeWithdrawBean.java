/*
 * Request bean for a third-party withdrawal. It extends BaseBean and wraps one BodyBean that
 * carries the account, amount, card, pay password, SMS code fields, user id and a risk-info
 * object. Each flat field is a String set one by one and sent as set; nothing here parses or
 * checks them, and unset ones stay null.
 */
package com.raltarex.mobilebus.entity.wallet;

import com.raltarex.mobilebus.entity.BaseBean;

public class ThreeWithdrawBean extends BaseBean {


    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * accountId :
         * amount :
         * cardId :
         * payPswd :
         * smsCode :
         * smsCodeSeq :
         * smsOrderNo :
         * userId :
         */

        private String accountId;
        /**
         * Here the amount is a String, whereas ThreeSmsBean keeps its amount as an int, so any
         * numeric formatting has to happen before setAmount is called.
         */
        private String amount;
        private String cardId;
        private String payPswd;
        private String smsCode;
        /**
         * smsCodeSeq and smsOrderNo are two more identifiers sent with the SMS code; unlike the
         * unbind body, this body has no toknInfID or txnSrlNo field.
         */
        private String smsCodeSeq;
        private String smsOrderNo;
        private String userId;
        /**
         * Null until setRiskInfo is called.
         */
        private RiskInfoBean riskInfo;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getPayPswd() {
            return payPswd;
        }

        public void setPayPswd(String payPswd) {
            this.payPswd = payPswd;
        }

        public String getSmsCode() {
            return smsCode;
        }

        public void setSmsCode(String smsCode) {
            this.smsCode = smsCode;
        }

        public String getSmsCodeSeq() {
            return smsCodeSeq;
        }

        public void setSmsCodeSeq(String smsCodeSeq) {
            this.smsCodeSeq = smsCodeSeq;
        }

        public String getSmsOrderNo() {
            return smsOrderNo;
        }

        public void setSmsOrderNo(String smsOrderNo) {
            this.smsOrderNo = smsOrderNo;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public RiskInfoBean getRiskInfo() {
            return riskInfo;
        }

        public void setRiskInfo(RiskInfoBean riskInfo) {
            this.riskInfo = riskInfo;
        }
    }
}
