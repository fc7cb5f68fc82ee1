/*
 * Request body for an arrears query, pairing a certificate number (0 by default) with a user ID
 * that starts as an empty string rather than null.
 */
package com.raltarex.mobilebus.entity.oldqrcode;

/**
 * 请求欠费查询信息实体类
 */

public class RequestQueryArrearsDataBody {

    private int certNo; // 证书编号
    private String platformUserId = "";   // 用户ID

    public int getCertNo() {
        return certNo;
    }

    public String getPlatformUserId() {
        return platformUserId;
    }

    public void setCertNo(int certNo) {
        this.certNo = certNo;
    }

    public void setPlatformUserId(String platformUserId) {
        this.platformUserId = platformUserId;
    }
}
