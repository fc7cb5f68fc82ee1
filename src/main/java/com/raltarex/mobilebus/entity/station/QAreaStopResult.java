/*
 * Holds a result code, an untyped message and a list of StopInfosBean entries, each describing one
 * stop by id, name, city, position and sequence.
 */
package com.raltarex.mobilebus.entity.station;

import java.util.List;

public class QAreaStopResult {
    private String resultCode;
    private Object resultMessage;
    /**
     * Null until set, so a caller iterating it must check for null as well as for an empty list.
     */
    private List<StopInfosBean> stopInfos;

    public String getResultCode() {
        return resultCode;
    }

    public Object getResultMessage() {
        return resultMessage;
    }

    public List<StopInfosBean> getStopInfos() {
        return stopInfos;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(Object resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setStopInfos(List<StopInfosBean> stopInfos) {
        this.stopInfos = stopInfos;
    }

    /**
     * Each entry is filled field by field through setters, and no constructor ties the fields
     * together, so a partly filled stop is possible.
     */
    public static class StopInfosBean {
        private String cityId;
        private String cityName;
        /**
         * An Object here, unlike the int labelNo in QBusResult.BusInfosBean, so it may hold null
         * or any type and needs a type check before use.
         */
        private Object labelNo;
        /**
         * An int, so an unset seq reads as 0. Nothing here sorts entries by it, and the list keeps
         * whatever order it was given.
         */
        private int seq;
        private String stopId;
        /**
         * Latitude and longitude are strings, so they must be parsed before any numeric use, and a
         * malformed value only fails at that point.
         */
        private String stopLat;
        private String stopLng;
        private String stopName;

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public Object getLabelNo() {
            return labelNo;
        }

        public int getSeq() {
            return seq;
        }

        public String getStopId() {
            return stopId;
        }

        public String getStopLat() {
            return stopLat;
        }

        public String getStopLng() {
            return stopLng;
        }

        public String getStopName() {
            return stopName;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setLabelNo(Object labelNo) {
            this.labelNo = labelNo;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public void setStopId(String stopId) {
            this.stopId = stopId;
        }

        public void setStopLat(String stopLat) {
            this.stopLat = stopLat;
        }

        public void setStopLng(String stopLng) {
            this.stopLng = stopLng;
        }

        public void setStopName(String stopName) {
            this.stopName = stopName;
        }
    }
}
