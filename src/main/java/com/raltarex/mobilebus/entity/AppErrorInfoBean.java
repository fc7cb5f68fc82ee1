/*
 * A flat error report that is only written through setters and never read back here. Any field
 * left unset stays null, and a default Gson instance leaves null fields out of the JSON.
 */
package com.raltarex.mobilebus.entity;

/**
 * Error report sent to the error log service.
 */
public class AppErrorInfoBean {
    private String amapErrorCode;
    private String apiName;
    private String areaName;
    private String deviceName;
    private String errorDes;
    private String phoneNumber;
    private String platform;
    private String userId;
    /**
     * Stored as text, so a version name like the one getVersionName returns fits as is.
     */
    private String version;

    public void setAmapErrorCode(String amapErrorCode) {
        this.amapErrorCode = amapErrorCode;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setErrorDes(String errorDes) {
        this.errorDes = errorDes;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
