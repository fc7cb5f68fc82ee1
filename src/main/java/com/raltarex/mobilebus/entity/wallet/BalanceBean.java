/*
 * Wraps the inherited BaseBean members with one body that holds an account id, a user id and a
 * nested RiskInfoBean, storing and returning them without checks.
 */
package com.raltarex.mobilebus.entity.wallet;

import com.raltarex.mobilebus.entity.BaseBean;

public class BalanceBean extends BaseBean{

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        private String accountId;
        /**
         * RiskInfoBean has no import, so it is a type of this same package; the reference passed
         * to setRiskInfo is kept as is.
         */
        private RiskInfoBean riskInfo;
        private String userId;

        public String getAccountId() {
            return accountId;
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

        public void setRiskInfo(RiskInfoBean riskInfo) {
            this.riskInfo = riskInfo;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
