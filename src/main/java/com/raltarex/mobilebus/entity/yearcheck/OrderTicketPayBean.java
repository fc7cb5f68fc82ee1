/*
 * Holds eleven payment-related values, ten Strings plus an int payType, each behind a plain getter
 * and setter. The class computes, signs and checks nothing. It is Serializable, and because every
 * field is a String or an int, the whole object serializes with Java serialization.
 */
package com.raltarex.mobilebus.entity.yearcheck;

import java.io.Serializable;

public class OrderTicketPayBean implements Serializable {


    /**
     * Fixed stream version for Java serialization; changing it breaks reading instances written
     * before the change.
     */
    private static final long serialVersionUID = 7417354252406894225L;

    private String appId;
    private String mchId;
    private String nonceStr;
    private String orderNumber;
    private String packages;
    /**
     * payType is a primitive int and reads as 0 until setPayType is called.
     */
    private int payType;
    private String prepayId;
    private String sellerId;
    /**
     * The signature is stored exactly as given; nothing here builds it from or verifies it against
     * the other fields.
     */
    private String sign;
    /**
     * timestamp is held as a String, so no numeric range or format is enforced.
     */
    private String timestamp;
    private String tradeNo;

    public String getAppId() {
        return appId;
    }

    public String getMchId() {
        return mchId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPackages() {
        return packages;
    }

    public int getPayType() {
        return payType;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
