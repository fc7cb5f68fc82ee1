/*
 * Read-only holder of the pay parameters returned for a placed order: app id, merchant id, prepay
 * id, package, nonce, timestamp and sign, all as strings. The package value sits in a field named
 * packages, because package is a reserved word in Java.
 */
package com.raltarex.mobilebus.entity.rural;

/**
 * WeChat pay parameters of a placed order.
 */
public class TravelOrderResultBean {
    private String appId;
    private String mchId;
    private String nonceStr;
    private String packages;
    private String prepayId;
    private String sign;
    private String timestamp;

    public String getAppId() {
        return appId;
    }

    public String getMchId() {
        return mchId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackages() {
        return packages;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
