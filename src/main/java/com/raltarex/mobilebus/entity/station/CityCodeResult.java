/*
 * Holds a result code, a message and a list of city and code pairs, each pair being a
 * CityCodeInfosBean.
 */
package com.raltarex.mobilebus.entity.station;

import java.util.List;

public class CityCodeResult {
    private List<CityCodeInfosBean> cityCodeInfos;
    /**
     * A String, so checks against an expected code must use equals rather than ==.
     */
    private String resultCode;
    /**
     * Typed as Object, so it can hold any value, and callers must check its type before casting.
     */
    private Object resultMessage;

    /**
     * Returns the stored list itself, or null when none was set.
     */
    public List<CityCodeInfosBean> getCityCodeInfos() {
        return cityCodeInfos;
    }

    public String getResultCode() {
        return resultCode;
    }

    public Object getResultMessage() {
        return resultMessage;
    }

    public void setCityCodeInfos(List<CityCodeInfosBean> cityCodeInfos) {
        this.cityCodeInfos = cityCodeInfos;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(Object resultMessage) {
        this.resultMessage = resultMessage;
    }

    public static class CityCodeInfosBean {
        private String city;
        private String code;

        public String getCity() {
            return city;
        }

        public String getCode() {
            return code;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
