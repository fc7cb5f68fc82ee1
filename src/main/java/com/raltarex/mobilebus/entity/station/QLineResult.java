/*
 * Holds a result code, an untyped message and a list of LineInfosBean entries. Each line entry
 * carries identifiers, a name, a city, a fee and time strings, plus four lists split by direction:
 * stops and path points for up and for down. The up and down pairs use separate nested classes
 * with identical fields, so values cannot move between them without copying field by field. Every
 * object is filled through setters, and every list is stored and returned by reference.
 */
package com.raltarex.mobilebus.entity.station;

import java.util.List;

public class QLineResult {
    /**
     * Null until set, so iterate only after a null check.
     */
    private List<LineInfosBean> lineInfos;
    private String resultCode;
    /**
     * An Object, so it can hold a string, null or any other value; check its type before casting.
     */
    private Object resultMessage;

    public List<LineInfosBean> getLineInfos() {
        return lineInfos;
    }

    public String getResultCode() {
        return resultCode;
    }

    public Object getResultMessage() {
        return resultMessage;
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

    /**
     * Carries one line's data. Every scalar field is an object type, so any scalar left unset
     * reads as null rather than a default number.
     */
    public static class LineInfosBean {
        /**
         * An Object here but a String in QBusBean.BodyBean, so passing it into a QBus body needs
         * an explicit conversion.
         */
        private Object aspect;
        private String cityId;
        private String cityName;
        /**
         * The down-direction path and stop lists are not linked by this class, and their sizes and
         * seq values are never checked against each other: a 50-point path beside a 10-stop list
         * is stored as is.
         */
        private List<DownLinePathsBean> downLinePaths;
        private List<DownStopInfosBean> downStopInfos;
        /**
         * startTime and endTime are plain strings; nothing here parses them or checks that start
         * comes before end.
         */
        private String endTime;
        /**
         * A string, so any arithmetic on the fee needs parsing first.
         */
        private String fee;
        private String lineCode;
        /**
         * lineId and lineCode are kept with no link between them, so setting one leaves the other
         * unchanged.
         */
        private String lineId;
        private String lineName;
        private String startTime;
        /**
         * Up-direction counterparts of downLinePaths and downStopInfos, with the same lack of
         * cross checks.
         */
        private List<UpLinePathsBean> upLinePaths;
        private List<UpStopInfosBean> upStopInfos;

        public Object getAspect() {
            return aspect;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public List<DownLinePathsBean> getDownLinePaths() {
            return downLinePaths;
        }

        public List<DownStopInfosBean> getDownStopInfos() {
            return downStopInfos;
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

        public List<UpLinePathsBean> getUpLinePaths() {
            return upLinePaths;
        }

        public List<UpStopInfosBean> getUpStopInfos() {
            return upStopInfos;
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

        public void setDownLinePaths(List<DownLinePathsBean> downLinePaths) {
            this.downLinePaths = downLinePaths;
        }

        public void setDownStopInfos(List<DownStopInfosBean> downStopInfos) {
            this.downStopInfos = downStopInfos;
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

        public void setUpLinePaths(List<UpLinePathsBean> upLinePaths) {
            this.upLinePaths = upLinePaths;
        }

        public void setUpStopInfos(List<UpStopInfosBean> upStopInfos) {
            this.upStopInfos = upStopInfos;
        }

        /**
         * One path point, made of a position string and an int seq. seq reads 0 when unset, and
         * the list keeps the given order rather than sorting by seq, so a reader wanting seq order
         * must sort it.
         */
        public static class DownLinePathsBean {
            private String position;
            private int seq;

            public String getPosition() {
                return position;
            }

            public int getSeq() {
                return seq;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setSeq(int seq) {
                this.seq = seq;
            }
        }

        /**
         * Has the same two fields as DownLinePathsBean but is a distinct type, so a List of
         * DownLinePathsBean cannot be assigned where a List of UpLinePathsBean is expected.
         */
        public static class UpLinePathsBean {
            private String position;
            private int seq;

            public String getPosition() {
                return position;
            }

            public int getSeq() {
                return seq;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setSeq(int seq) {
                this.seq = seq;
            }
        }

        /**
         * One stop in the down direction, with the same fields as QAreaStopResult.StopInfosBean
         * except labelNo.
         */
        public static class DownStopInfosBean {
            private String cityId;
            private String cityName;
            private int seq;
            private String stopId;
            /**
             * Coordinates are strings and need parsing before any numeric use.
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
         * Same fields as DownStopInfosBean but in a separate type, so converting between
         * directions means copying each field.
         */
        public static class UpStopInfosBean {
            private String cityId;
            private String cityName;
            private int seq;
            private String stopId;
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
    }
}
