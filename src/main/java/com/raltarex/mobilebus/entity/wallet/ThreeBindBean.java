/*
 * Carries the fields for binding a bank card. A BaseBean holder wraps one BodyBean with twelve
 * fields, eleven strings plus a RiskInfoBean, all filled through setters. The class checks
 * nothing, so which fields are required and what format they take depend on whoever receives the
 * body, and unset fields stay null.
 */
package com.raltarex.mobilebus.entity.wallet;

import com.raltarex.mobilebus.entity.BaseBean;

/**
 * 银行卡绑定
 */
public class ThreeBindBean extends BaseBean {


    /**
     * Null until setBody runs. getBody returns the same BodyBean reference that was set, so later
     * changes to that object show through.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * bank, bankCode and bankName are three separate strings that are never checked against each
     * other, so the caller must keep them consistent.
     */
    public static class BodyBean {
        private String accountId;
        private String accountType;
        /**
         * ansrTxnSrlNo and toknInfID are passed through unchanged, and the class makes no link
         * between them and smsCode.
         */
        private String ansrTxnSrlNo;
        private String bank;
        private String bankCode;
        private String bankName;
        private String cardPhone;
        private String cstAccNo;
        /**
         * Nothing here creates this object. Callers must build a RiskInfoBean, whose constructor
         * reads the device details, and pass it to setRiskInfo; otherwise the field stays null.
         */
        private RiskInfoBean riskInfo;
        private String smsCode;
        private String toknInfID;
        private String userId;

        public String getAccountId() {
            return accountId;
        }

        public String getAccountType() {
            return accountType;
        }

        public String getAnsrTxnSrlNo() {
            return ansrTxnSrlNo;
        }

        public String getBank() {
            return bank;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardPhone() {
            return cardPhone;
        }

        public String getCstAccNo() {
            return cstAccNo;
        }

        public RiskInfoBean getRiskInfo() {
            return riskInfo;
        }

        public String getSmsCode() {
            return smsCode;
        }

        public String getToknInfID() {
            return toknInfID;
        }

        public String getUserId() {
            return userId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public void setAnsrTxnSrlNo(String ansrTxnSrlNo) {
            this.ansrTxnSrlNo = ansrTxnSrlNo;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setCardPhone(String cardPhone) {
            this.cardPhone = cardPhone;
        }

        public void setCstAccNo(String cstAccNo) {
            this.cstAccNo = cstAccNo;
        }

        public void setRiskInfo(RiskInfoBean riskInfo) {
            this.riskInfo = riskInfo;
        }

        public void setSmsCode(String smsCode) {
            this.smsCode = smsCode;
        }

        public void setToknInfID(String toknInfID) {
            this.toknInfID = toknInfID;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
