/*
 * Holds a result code and message next to two lists, one of line entries and one of stop entries,
 * each entry a nested static bean. Nothing here computes anything: every getter returns its field
 * as set and every setter replaces it. The lists are not copied, so changes made to a list
 * returned by a getter show in later reads. Fields start as null (or 0 for seq) until a setter
 * runs, so callers must null-check the lists before iterating them.
 */
package com.raltarex.mobilebus.entity.station;

import java.util.List;

public class VagueResult {

    private List<LineInfosBean> lineInfos;
    private String resultCode;
    /**
     * Typed as Object, so any value can be stored here; callers need a type check or cast before
     * using it as text, unlike the String result message of the other holders.
     */
    private Object resultMessage;
    private List<StopInfosBean> stopInfos;

    public List<LineInfosBean> getLineInfos() {
        return lineInfos;
    }

    public String getResultCode() {
        return resultCode;
    }

    public Object getResultMessage() {
        return resultMessage;
    }

    public List<StopInfosBean> getStopInfos() {
        return stopInfos;
    }

    public void setLineInfos(List<LineInfosBean> lineInfos) {
        this.lineInfos = lineInfos;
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
     * One stop entry; every field is text except seq, and no field is checked when set.
     */
    public static class StopInfosBean {

        private String cityId;
        private String cityName;
        /**
         * An int, so an entry whose seq was never set reads as 0 and cannot be told apart from a
         * real 0.
         */
        private int seq;
        private String stopId;
        /**
         * stopLat and stopLng stay strings; turning them into numbers is left to callers, for
         * example with Double.parseDouble, which fails on null or non-numeric text.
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

    /**
     * One line entry; all fields are text apart from aspect, and values are stored exactly as
     * given.
     */
    public static class LineInfosBean {

        /**
         * Object like resultMessage above, so reading it needs a type check or cast.
         */
        private Object aspect;
        private String cityId;
        private String cityName;
        /**
         * endTime, startTime and fee are text with no parsing here, so any comparison or
         * arithmetic on them needs conversion by the caller first.
         */
        private String endTime;
        private String fee;
        private String lineCode;
        private String lineId;
        private String lineName;
        private String startTime;

        public Object getAspect() {
            return aspect;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getFee() {
            return fee;
        }

        public String getLineCode() {
            return lineCode;
        }

        public String getLineId() {
            return lineId;
        }

        public String getLineName() {
            return lineName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setAspect(Object aspect) {
            this.aspect = aspect;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setLineCode(String lineCode) {
            this.lineCode = lineCode;
        }

        public void setLineId(String lineId) {
            this.lineId = lineId;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
