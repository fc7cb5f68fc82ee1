/*
 * Wraps a wallet account opening request in one large body. The body holds identity details, bank
 * card details, contact data, an SMS code, a pay password, transaction ids and a RiskInfoBean.
 * Build a BodyBean with its setters and attach it with setBody. The body has no getters, so
 * nothing here reads the values back or checks them, and fields left unset stay null.
 */
package com.raltarex.mobilebus.entity.wallet;

/**
 * Wallet account opening request.
 */
public class ThreeOpenBean {
    private BodyBean body;

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String address;
        private String areaName;
        /**
         * bank, bankCode and bankName are three separate strings; nothing here keeps them
         * consistent with each other.
         */
        private String bank;
        private String bankCode;
        private String bankName;
        private String cardNo;
        /**
         * cardNo and cardType are set independently, and neither is derived from the other.
         */
        private String cardType;
        private String channelId;
        private String cityName;
        private String district;
        /**
         * expire and expireDate are separate fields. Setting one leaves the other untouched.
         */
        private String expire;
        private String expireDate;
        private String gender;
        /**
         * idcard and idcardQueryId are distinct values; the query id is not derived from the card
         * number here.
         */
        private String idcard;
        private String idcardQueryId;
        private String issueDate;
        /**
         * nation and nationality are separate strings, each set on its own.
         */
        private String nation;
        private String nationality;
        private String occupation;
        private String payPswd;
        private String phone;
        /**
         * riskInfo keeps the exact object passed to setRiskInfo, as in the OCR request.
         */
        private RiskInfoBean riskInfo;
        private String smsCode;
        /**
         * toknInfID and txnSrlNo keep these exact spellings, and their setters match them letter
         * for letter.
         */
        private String toknInfID;
        private String txnSrlNo;
        private String userId;
        private String userName;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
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

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setIdcardQueryId(String idcardQueryId) {
            this.idcardQueryId = idcardQueryId;
        }

        public void setIssueDate(String issueDate) {
            this.issueDate = issueDate;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public void setPayPswd(String payPswd) {
            this.payPswd = payPswd;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public void setTxnSrlNo(String txnSrlNo) {
            this.txnSrlNo = txnSrlNo;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
