/*
 * Carries the fields for verifying a bank card. A BaseBean holder wraps one BodyBean of eight
 * strings and a RiskInfoBean. The card number, card type, ID number, phone and holder name
 * described above travel with userId, channelId and idcardQueryId, and all of them are stored and
 * read back as given, with no checks.
 */
package com.raltarex.mobilebus.entity.wallet;

import com.raltarex.mobilebus.entity.BaseBean;

/**
 * 银行卡鉴权
 * {@link BodyBean#cardNo} 银行账号
 * {@link BodyBean#idcard} 证件号码
 * {@link BodyBean#phone} 绑定手机号
 *  {@link BodyBean#cardType} 银行卡类型
 *  {@link BodyBean#userName} 银行卡户主姓名
 */
public class ThreeCardCheckBean extends BaseBean {

    /**
     * Starts null; set a BodyBean before reading getBody.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String cardNo;
        private String cardType;
        /**
         * channelId is a String here, while ThreeOpenChannelResult holds channelId as an int. A
         * value taken from that result must be converted before it is set, so 3 becomes "3".
         */
        private String channelId;
        private String idcard;
        private String idcardQueryId;
        private String phone;
        /**
         * Left null unless the caller passes in a RiskInfoBean.
         */
        private RiskInfoBean riskInfo;
        private String userId;
        /**
         * userName and idcard are stored exactly as given, so any trimming must be done before the
         * setters are called.
         */
        private String userName;

        public String getCardNo() {
            return cardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getIdcardQueryId() {
            return idcardQueryId;
        }

        public String getPhone() {
            return phone;
        }

        public RiskInfoBean getRiskInfo() {
            return riskInfo;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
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

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setIdcardQueryId(String idcardQueryId) {
            this.idcardQueryId = idcardQueryId;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRiskInfo(RiskInfoBean riskInfo) {
            this.riskInfo = riskInfo;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
