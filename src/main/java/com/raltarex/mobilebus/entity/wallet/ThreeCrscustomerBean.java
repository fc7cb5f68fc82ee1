/*
 * Carries user profile details for submission. A BaseBean holder wraps one BodyBean of eight
 * strings: the ID number, ID expiry, contact address, contact phone, gender code, name, occupation
 * code and userId. Every value is stored as given. Dates and codes are plain strings, so their
 * formats are set by whoever reads the body, not by this class.
 */
package com.raltarex.mobilebus.entity.wallet;

import com.raltarex.mobilebus.entity.BaseBean;

/**
 * 三方提交用户资料参数
 * {@link BodyBean#certNo} 证件号码
 * {@link BodyBean#certExpireDate} 	证件有效期
 * {@link BodyBean#contractAddress}	联系地址
 * {@link BodyBean#contractPhone}	 联系人手机号
 * {@link BodyBean#genderCode} 性别
 * {@link BodyBean#name} 姓名
 */
public class ThreeCrscustomerBean extends BaseBean {

    /**
     * Null until setBody runs, so getBody on a new instance returns null.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Unlike the card, bind, logoff and recharge bodies, this one carries no RiskInfoBean, so no
     * device details are attached to it.
     */
    public static class BodyBean {
        /**
         * certExpireDate is a free string; no format or range is enforced on it.
         */
        private String certExpireDate;
        private String certNo;
        private String contractAddress;
        private String contractPhone;
        private String genderCode;
        private String name;
        /**
         * occupationCode is not described in the class comment, but it is set and read in the same
         * way as every other field.
         */
        private String occupationCode;
        private String userId;


        public String getCertExpireDate() {
            return certExpireDate;
        }

        public String getCertNo() {
            return certNo;
        }

        public String getContractAddress() {
            return contractAddress;
        }

        public String getContractPhone() {
            return contractPhone;
        }

        public String getGenderCode() {
            return genderCode;
        }

        public String getName() {
            return name;
        }

        public String getOccupationCode() {
            return occupationCode;
        }

        public String getUserId() {
            return userId;
        }

        public void setCertExpireDate(String certExpireDate) {
            this.certExpireDate = certExpireDate;
        }

        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }

        public void setContractAddress(String contractAddress) {
            this.contractAddress = contractAddress;
        }

        public void setContractPhone(String contractPhone) {
            this.contractPhone = contractPhone;
        }

        public void setGenderCode(String genderCode) {
            this.genderCode = genderCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOccupationCode(String occupationCode) {
            this.occupationCode = occupationCode;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
