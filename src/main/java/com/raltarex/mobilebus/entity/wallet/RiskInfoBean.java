/*
 * Gathers device and user details when an instance is built and exposes them, with every other
 * field, through plain getters and setters. Callers create one instance and attach it to the
 * riskInfo field of the card check, card info, bind, bind update, logoff, ID card upload and
 * recharge bodies. The constructor reads the device ID, IP, device name, MAC address and stored
 * userId. Location, SIM number, full device number, account life and registration date stay null
 * unless they are set.
 */
package com.raltarex.mobilebus.entity.wallet;

import com.raltarex.mobilebus.common.BaseApp;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.PrefUtil;

/**
 * 请求体参数 riskInfo
 * {@link #deviceID} 客户机器设备的ID
 * {@link #deviceType} 默认传1
 * {@link #sourceIP} ip
 * {@link #macAddr} mac Address
 * {@link #accountIDHash} 在手机端代表登录用户的userId
 */
public class RiskInfoBean {

    /**
     * 用户账号生命期
     */
    private String accountEmailLife;
    /**
     * 注册时间
     */
    private String usrRgstrDt;
    /**
     * 客户机器设备的ID
     */
    private String deviceID = CommonUtils.getDeviceId();
    /**
     * 默认传1
     */
    private String deviceType = "1";
    /**
     * 设备位置
     */
    private String deviceLocation;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 全设备编号
     */
    private String fullDeviceNumber;
    /**
     * SIM卡序列号
     */
    private String deviceSIMNumber;
    /**
     * ip
     */
    private String sourceIP;
    /**
     * mac Address
     */
    private String macAddr;
    /**
     * 在手机端代表登录用户的userId
     */
    private String accountIDHash;

    /**
     * Field initializers run first, so deviceID and deviceType are already set when this body
     * starts. Every value is read once here. An instance built before the stored userId changes
     * keeps the old value in accountIDHash until setAccountIDHash is called.
     */
    public RiskInfoBean() {
        sourceIP = CommonUtils.getIpAddress(BaseApp.getInstance().getBaseContext());
        if (sourceIP == null) {
            sourceIP = "127.0.0.1";
        }
        // The value is the stored userId as it stands; nothing in this class hashes it, whatever
        // the field name says.
        accountIDHash = PrefUtil.getString("userId");
        deviceName = CommonUtils.getDeviceName();
        macAddr = CommonUtils.getMacAddress(BaseApp.getInstance().getBaseContext());
    }

    public String getAccountEmailLife() {
        return accountEmailLife;
    }

    public String getAccountIDHash() {
        return accountIDHash;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDeviceLocation() {
        return deviceLocation;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSIMNumber() {
        return deviceSIMNumber;
    }


    public String getDeviceType() {
        return deviceType;
    }

    public String getFullDeviceNumber() {
        return fullDeviceNumber;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public String getSourceIP() {
        return sourceIP;
    }

    public String getUsrRgstrDt() {
        return usrRgstrDt;
    }

    public void setAccountEmailLife(String accountEmailLife) {
        this.accountEmailLife = accountEmailLife;
    }

    public void setAccountIDHash(String accountIDHash) {
        this.accountIDHash = accountIDHash;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceLocation(String deviceLocation) {
        this.deviceLocation = deviceLocation;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSIMNumber(String deviceSIMNumber) {
        this.deviceSIMNumber = deviceSIMNumber;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFullDeviceNumber(String fullDeviceNumber) {
        this.fullDeviceNumber = fullDeviceNumber;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setSourceIP(String sourceIP) {
        this.sourceIP = sourceIP;
    }

    public void setUsrRgstrDt(String usrRgstrDt) {
        this.usrRgstrDt = usrRgstrDt;
    }
}
