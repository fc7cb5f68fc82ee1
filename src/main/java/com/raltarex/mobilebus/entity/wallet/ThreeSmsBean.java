/*
 * Request bean for a third-party SMS call. It inherits whatever BaseBean carries and adds one
 * nested body object that groups the user's account, bank-card and identity details with a
 * risk-info object. A caller builds a BodyBean, fills it through the setters and attaches it with
 * setBody. Nothing here validates, converts or orders the values, so each field goes out exactly
 * as set, and unset fields stay null (or 0 for amount).
 */
package com.raltarex.mobilebus.entity.wallet;

import com.raltarex.mobilebus.entity.BaseBean;

/**
 * <p>Description: 三方短信 </p>
 */
public class ThreeSmsBean extends BaseBean {


    /**
     * body : {"accountId":"电子账户号","amount":1234,"bankCode":"银行代码","bussTp":3,"cardId":"银行卡编号","channelId":"通道ID","idcardQueryId":"身份证核查标识","phone":"银行卡预留手机号","userId":"用户标识","userName":"用户姓名","idcard":"身份证号码","cardNo":"银行卡号","expireDate":"信用卡有效期","cardType":"银行卡类型"}
     */

    private BodyBean body;

    /**
     * Returns null until setBody has been called, because the field has no default.
     */
    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Holds one value for each key of the example above, plus riskInfo; there is no constructor
     * with arguments, so each value has to go in through its setter.
     */
    public static class BodyBean {
        /**
         * accountId : 电子账户号
         * amount : 1234
         * bankCode : 银行代码
         * bussTp : 3
         * cardId : 银行卡编号
         * channelId : 通道ID
         * idcardQueryId : 身份证核查标识
         * phone : 银行卡预留手机号
         * userId : 用户标识
         * userName : 用户姓名
         * idcard : 身份证号码
         * cardNo : 银行卡号
         * expireDate : 信用卡有效期
         * cardType : 银行卡类型
         */

        private String accountId;
        /**
         * Stored as int, unlike the String amount in ThreeWithdrawBean, so it holds only whole
         * numbers up to 2147483647 and reads 0 when never set; the example value 1234 fits as is.
         */
        private int amount;
        private String bankCode;
        private String bussTp;
        private String cardId;
        private String channelId;
        private String idcardQueryId;
        private String phone;
        private String userId;
        private String userName;
        private String idcard;
        /**
         * cardNo and cardId are separate fields, one for the card number and one for the card's
         * identifier, and neither is derived from the other here.
         */
        private String cardNo;
        /**
         * Kept as free text; no date format is parsed or checked.
         */
        private String expireDate;
        private String cardType;

        /**
         * A nested object kept apart from the flat fields; it stays null unless setRiskInfo is
         * called.
         */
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

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBussTp() {
            return bussTp;
        }

        public void setBussTp(String bussTp) {
            this.bussTp = bussTp;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getIdcardQueryId() {
            return idcardQueryId;
        }

        public void setIdcardQueryId(String idcardQueryId) {
            this.idcardQueryId = idcardQueryId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }
    }
}
