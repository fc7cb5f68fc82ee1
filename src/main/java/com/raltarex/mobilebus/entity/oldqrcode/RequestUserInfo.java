/*
 * Request parameters for a user-info lookup: a certificate number that defaults to 0 and an
 * account name that defaults to "" rather than null.
 */
package com.raltarex.mobilebus.entity.oldqrcode;

/**
 * 查询用户信息请求参数
 */

public class RequestUserInfo {

    private int certNo; // 证书编号
    private String username = "";   // 账户名

    public int getCertNo() {
        return certNo;
    }

    public String getUsername() {
        return username;
    }

    public void setCertNo(int certNo) {
        this.certNo = certNo;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
