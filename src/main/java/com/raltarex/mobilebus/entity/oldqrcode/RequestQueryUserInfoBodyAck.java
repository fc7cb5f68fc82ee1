/*
 * Holds a user-info reply that is built in one step by the six-argument constructor. There is no
 * no-argument constructor, so any code creating an instance must supply every value, possibly
 * null. Each setter can replace one field afterwards without checks.
 */
package com.raltarex.mobilebus.entity.oldqrcode;

/**
 * 查询用户信息应答
 */

public class RequestQueryUserInfoBodyAck {

    /**
     * Unlike the request classes, these fields have no "" default, so whatever the constructor
     * receives, null included, is what the getters return.
     */
    private String cardno; ///< 绑定的银行卡号
    private String platformUserId; ///< 用户ID
    private String paytype; ///< 支付类型
    private String phone; ///< 绑定的手机号，未绑定时为空
    private String iccardno; ///< IC卡号
    private String defaultpay; ///< 默认支付方式

    /**
     * Arguments are assigned in declaration order: card number, user ID, pay type, phone, IC card
     * number, default pay. All six are Strings, so swapping two at a call site compiles silently
     * but stores the values in the wrong fields.
     */
    public RequestQueryUserInfoBodyAck(String cardno, String platformUserId, String paytype, String phone, String iccardno, String defaultpay) {
        this.cardno = cardno;
        this.platformUserId = platformUserId;
        this.paytype = paytype;
        this.phone = phone;
        this.iccardno = iccardno;
        this.defaultpay = defaultpay;
    }

    public String getCardno() {
        return cardno;
    }

    public String getDefaultpay() {
        return defaultpay;
    }

    public String getIccardno() {
        return iccardno;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlatformUserId() {
        return platformUserId;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setDefaultpay(String defaultpay) {
        this.defaultpay = defaultpay;
    }

    public void setIccardno(String iccardno) {
        this.iccardno = iccardno;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlatformUserId(String platformUserId) {
        this.platformUserId = platformUserId;
    }
}
