/*
 * Data holder for a created IC card recharge order: the order's pay id and card slot, plus the
 * partner, prepay id, package, nonce, timestamp and signature of a WeChat pay request. slot has no
 * setter, so it stays 0 unless it is filled by field reflection, for example by a JSON mapper.
 */
package com.raltarex.commonsdk.entity.iccard;

/**
 * A created IC card recharge order with the WeChat pay request data.
 */
public class IcCardRechargeBean {
    private String payId;
    private int slot;
    private String partnerId;
    private String prepayId;
    /**
     * package is a reserved word in Java, so the field cannot have that name.
     */
    private String packages;
    private String nonceStr;
    private String timestamp;
    private String sign;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public int getSlot() {
        return slot;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
