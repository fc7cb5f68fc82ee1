/*
 * Carries the fields for uploading an ID card. A BaseBean holder wraps one BodyBean of eleven
 * strings plus a RiskInfoBean. Besides the card details in the class comment it holds userId, and
 * the two images are carried as strings, like every other value. The caller fills everything
 * through setters, and nothing is validated or converted.
 */
package com.raltarex.mobilebus.entity.wallet;

import com.raltarex.mobilebus.entity.BaseBean;

/**
 * 上传身份证
 * {@link BodyBean#gender} 性别
 * {@link BodyBean#idcard} 身份证号
 * {@link BodyBean#address} 住址
 * {@link BodyBean#userName}  持卡人姓名
 * {@link BodyBean#channelId}  渠道ID
 * {@link BodyBean#idCardPicN}  	身份证国徽图片
 * {@link BodyBean#idCardPicP}  	身份证头像图片
 * {@link BodyBean#startDate}    签发日期
 * {@link BodyBean#expireDate}	有效期
 * {@link BodyBean#office}  	签发机关
 */
public class ThreeOpenIdCardBean extends BaseBean {

    /**
     * Null until setBody runs.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String address;
        /**
         * Typed as String, although ThreeOpenChannelResult exposes channelId as an int; convert it
         * with String.valueOf, so channel 5 becomes "5".
         */
        private String channelId;
        private String expireDate;
        /**
         * gender is a plain string, separate from genderCode in ThreeCrscustomerBean, and nothing
         * maps one to the other.
         */
        private String gender;
        /**
         * Per the class comment, idCardPicN holds the emblem side and idCardPicP the portrait
         * side; swapping the two setters would send each image under the wrong field.
         */
        private String idCardPicN;
        private String idCardPicP;
        private String idcard;
        private String office;
        /**
         * Left null unless the caller sets a RiskInfoBean.
         */
        private RiskInfoBean riskInfo;
        /**
         * startDate and expireDate are unchecked strings, so this class will not notice an expiry
         * date that comes before the start date.
         */
        private String startDate;
        private String userId;
        private String userName;

        public String getAddress() {
            return address;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public String getGender() {
            return gender;
        }

        public String getIdCardPicN() {
            return idCardPicN;
        }

        public String getIdCardPicP() {
            return idCardPicP;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getOffice() {
            return office;
        }

        public RiskInfoBean getRiskInfo() {
            return riskInfo;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setIdCardPicN(String idCardPicN) {
            this.idCardPicN = idCardPicN;
        }

        public void setIdCardPicP(String idCardPicP) {
            this.idCardPicP = idCardPicP;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setOffice(String office) {
            this.office = office;
        }

        public void setRiskInfo(RiskInfoBean riskInfo) {
            this.riskInfo = riskInfo;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
