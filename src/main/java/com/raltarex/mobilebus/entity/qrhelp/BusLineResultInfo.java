/*
 * Holds a bus-line query result in three levels. The top level carries the result code, message,
 * time and an untyped extra list. Each ResultDataBean groups a city code and name with its list of
 * LinesBean, and each LinesBean names a line with its start and end stops. Lists are stored and
 * returned by reference, and no level checks the others.
 */
package com.raltarex.mobilebus.entity.qrhelp;

import java.util.List;

/**
 * 公交线路查询结果
 */

public class BusLineResultInfo {

    private String resultCode;
    private String resultMessage;
    private int time;
    /**
     * Because it is declared List<?>, callers can read elements only as Object and can add nothing
     * but null.
     */
    private List<?> extra;
    private List<ResultDataBean> resultData;

    public List<?> getExtra() {
        return extra;
    }

    public String getResultCode() {
        return resultCode;
    }

    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public int getTime() {
        return time;
    }

    public void setExtra(List<?> extra) {
        this.extra = extra;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultData(List<ResultDataBean> resultData) {
        this.resultData = resultData;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public static class ResultDataBean {

        private String cityCode;
        private String cityName;
        private List<LinesBean> lines;
        /**
         * bShow starts false for each city entry and changes only through setbShow. It is separate
         * from the city data, so replacing the lines leaves it unchanged.
         */
        private boolean bShow = false;

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public List<LinesBean> getLines() {
            return lines;
        }

        public boolean isbShow() {
            return bShow;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setLines(List<LinesBean> lines) {
            this.lines = lines;
        }

        public void setbShow(boolean bShow) {
            this.bShow = bShow;
        }

        public static class LinesBean {

            /**
             * The snake_case field names carry over into the accessor names getEnd_stop and
             * getStart_stop, so any code that maps these beans by name must use the underscored
             * forms.
             */
            private String end_stop;
            private String name;
            private String start_stop;

            public String getEnd_stop() {
                return end_stop;
            }

            public String getName() {
                return name;
            }

            public String getStart_stop() {
                return start_stop;
            }

            public void setEnd_stop(String end_stop) {
                this.end_stop = end_stop;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStart_stop(String start_stop) {
                this.start_stop = start_stop;
            }
        }
    }
}
