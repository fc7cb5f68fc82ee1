/*
 * Carries the fields for resetting the payment password. An outer holder extends BaseBean and
 * wraps one BodyBean, whose five string fields the caller fills through setters before passing the
 * holder on. Nothing is checked or derived here, so every value arrives exactly as set, and any
 * field left unset stays null.
 */
package com.raltarex.mobilebus.entity.wallet;

import com.raltarex.mobilebus.entity.BaseBean;

/**
 * 忘记支付密码
 * {@link BodyBean#newPwd}  新密码  支付密码
 * {@link BodyBean#smsCode} 	短信验证码
 */
public class ResetPayPwdBean extends BaseBean {

    /**
     * Starts null, so getBody returns null until setBody is called; set a body before reading its
     * fields.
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
        private String idcard;
        private String newPwd;
        private String smsCode;
        private String userId;

        public String getAccountId() {
            return accountId;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getNewPwd() {
            return newPwd;
        }

        public String getSmsCode() {
            return smsCode;
        }

        public String getUserId() {
            return userId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setNewPwd(String newPwd) {
            this.newPwd = newPwd;
        }

        public void setSmsCode(String smsCode) {
            this.smsCode = smsCode;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
