/*
 * Carries the parameters of a request to close a ride code: a certificate number plus user
 * identity, contact and channel strings. Each field is set on its own, with no validation or
 * cross-field checks.
 */
package com.raltarex.mobilebus.entity.oldqrcode;

/**
 * 关闭乘车码请求实体类
 */

public class RequestQrCodeCloseBody {

    /**
     * As a primitive int, certNo reads 0 until setCertNo is called, and nothing marks it as unset.
     */
    private int certNo; // 证书编号
    /**
     * The string fields start as "", so an untouched instance never returns null from its getters,
     * but the setters store any value they are given, null included.
     */
    private String platformUserId = "";   // 用户编号
    private String idCardNo = "";   // 证件号码
    private String userPhone = "";   // 用户手机号码
    private String remark = "";   // 备注信息
    private String channelId = "";   // 渠道ID

    public int getCertNo() {
        return certNo;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getPlatformUserId() {
        return platformUserId;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setCertNo(int certNo) {
        this.certNo = certNo;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setPlatformUserId(String platformUserId) {
        this.platformUserId = platformUserId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
