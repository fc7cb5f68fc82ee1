/*
 * A response bean filled from JSON; deviceInfos is null when its key is absent, and a missing
 * loginTime reads as 0.
 */
package com.raltarex.mobilebus.entity;

import java.util.List;

/**
 * Devices the user has logged in on.
 */
public class QDeviceResult {
    private List<DeviceInfosBean> deviceInfos;

    public List<DeviceInfosBean> getDeviceInfos() {
        return deviceInfos;
    }

    public static class DeviceInfosBean {
        private String deviceName;
        private long loginTime;

        public String getDeviceName() {
            return deviceName;
        }

        public long getLoginTime() {
            return loginTime;
        }
    }
}
