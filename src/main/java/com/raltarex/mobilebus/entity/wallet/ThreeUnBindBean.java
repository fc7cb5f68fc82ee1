/*
 * Request bean for unbinding a third-party card. It extends BaseBean and wraps one BodyBean
 * holding the account and card ids, the pay password, the SMS code, two identifiers named like
 * ThreeSmsResult's fields, the user id and a risk-info object. Every flat value is a String copied
 * in through a setter with no checks, so the body is sent as filled and anything unset stays null.
 */
package com.raltarex.mobilebus.entity.wallet;

import com.raltarex.mobilebus.entity.BaseBean;

/**
 * <p>Description: 三方解绑 </p>
 */
public class ThreeUnBindBean extends BaseBean {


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
         * cardId :
         * payPswd :
         * smsCode :
         * toknInfID :
         * txnSrlNo :
         * userId :
         */

        private String accountId;
        private String cardId;
        /**
         * The pay password is held as given in a plain String; this class does no hashing or
         * masking.
         */
        private String payPswd;
        private String smsCode;
        /**
         * toknInfID and txnSrlNo match ThreeSmsResult's getters by name and type, so a caller can
         * pass getToknInfID() and getTxnSrlNo() straight into these setters.
         */
        private String toknInfID;
        private String txnSrlNo;
        private String userId;

        private RiskInfoBean riskInfo;

        public RiskInfoBean getRiskInfo() {
            return riskInfo;
        }

        public void setRiskInfo(RiskInfoBean riskInfo) {
            this.riskInfo = riskInfo;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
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

        public String getToknInfID() {
            return toknInfID;
        }

        public void setToknInfID(String toknInfID) {
            this.toknInfID = toknInfID;
        }

        public String getTxnSrlNo() {
            return txnSrlNo;
        }

        public void setTxnSrlNo(String txnSrlNo) {
            this.txnSrlNo = txnSrlNo;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
