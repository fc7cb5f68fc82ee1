/*
 * Carries the fields for closing a user account. A BaseBean holder wraps one BodyBean with the
 * account and user IDs, the payment password, the SMS code and a RiskInfoBean. Values pass through
 * the setters and getters unchanged.
 */
package com.raltarex.mobilebus.entity.wallet;

import com.raltarex.mobilebus.entity.BaseBean;

/**
 * 	用户注销
 * {@link BodyBean#payPswd} 支付密码
 * {@link BodyBean#mobileCode} 短信验证码
 */
public class ThreeLogoffBean extends BaseBean {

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
        private String mobileCode;
        /**
         * payPswd and mobileCode are stored exactly as given, so any formatting must be applied
         * before they are set.
         */
        private String payPswd;
        /**
         * Stays null unless the caller supplies a RiskInfoBean.
         */
        private RiskInfoBean riskInfo;
        private String userId;

        public String getAccountId() {
            return accountId;
        }

        public String getMobileCode() {
            return mobileCode;
        }

        public String getPayPswd() {
            return payPswd;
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

        public void setMobileCode(String mobileCode) {
            this.mobileCode = mobileCode;
        }

        public void setPayPswd(String payPswd) {
            this.payPswd = payPswd;
        }

        public void setRiskInfo(RiskInfoBean riskInfo) {
            this.riskInfo = riskInfo;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
