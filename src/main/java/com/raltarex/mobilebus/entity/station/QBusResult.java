/*
 * Holds a result code, an untyped message and a list of BusInfosBean entries. Each entry records
 * one vehicle's number, timing strings, position and several int state values.
 */
package com.raltarex.mobilebus.entity.station;

import java.util.List;

public class QBusResult {
    /**
     * Stored and returned by reference, and null until set.
     */
    private List<BusInfosBean> busInfos;
    private String resultCode;
    private Object resultMessage;

    public List<BusInfosBean> getBusInfos() {
        return busInfos;
    }

    public String getResultCode() {
        return resultCode;
    }

    public Object getResultMessage() {
        return resultMessage;
    }

    public void setBusInfos(List<BusInfosBean> busInfos) {
        this.busInfos = busInfos;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(Object resultMessage) {
        this.resultMessage = resultMessage;
    }

    public static class BusInfosBean {
        /**
         * departTime, planTime and siteTime are raw strings with no parsing or format check here.
         */
        private String busNo;
        private String departTime;
        /**
         * An int, so an unset value reads as 0; in QAreaStopResult.StopInfosBean the same name is
         * an Object.
         */
        private int labelNo;
        /**
         * Typed as Object, so any value can be stored and a reader must check its type before use.
         */
        private Object orientation;
        private String planTime;
        /**
         * Coordinates are strings: numeric use needs parsing and must handle null.
         */
        private String posLat;
        private String posLng;
        /**
         * runState, upDown, velocity and willRun are bare ints with no range check. An unset one
         * reads as 0, which looks the same as an explicit 0.
         */
        private int runState;
        private String siteTime;
        private int upDown;
        private int velocity;
        private int willRun;

        public String getBusNo() {
            return busNo;
        }

        public String getDepartTime() {
            return departTime;
        }

        public int getLabelNo() {
            return labelNo;
        }

        public Object getOrientation() {
            return orientation;
        }

        public String getPlanTime() {
            return planTime;
        }

        public String getPosLat() {
            return posLat;
        }

        public String getPosLng() {
            return posLng;
        }

        public int getRunState() {
            return runState;
        }

        public String getSiteTime() {
            return siteTime;
        }

        public int getUpDown() {
            return upDown;
        }

        public int getVelocity() {
            return velocity;
        }

        public int getWillRun() {
            return willRun;
        }

        public void setBusNo(String busNo) {
            this.busNo = busNo;
        }

        public void setDepartTime(String departTime) {
            this.departTime = departTime;
        }

        public void setLabelNo(int labelNo) {
            this.labelNo = labelNo;
        }

        public void setOrientation(Object orientation) {
            this.orientation = orientation;
        }

        public void setPlanTime(String planTime) {
            this.planTime = planTime;
        }

        public void setPosLat(String posLat) {
            this.posLat = posLat;
        }

        public void setPosLng(String posLng) {
            this.posLng = posLng;
        }

        public void setRunState(int runState) {
            this.runState = runState;
        }

        public void setSiteTime(String siteTime) {
            this.siteTime = siteTime;
        }

        public void setUpDown(int upDown) {
            this.upDown = upDown;
        }

        public void setVelocity(int velocity) {
            this.velocity = velocity;
        }

        public void setWillRun(int willRun) {
            this.willRun = willRun;
        }
    }
}
