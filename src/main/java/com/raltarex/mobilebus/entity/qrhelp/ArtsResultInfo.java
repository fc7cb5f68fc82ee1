/*
 * Holds the result of a help-article query: a result code and message, an int time, an untyped
 * extra list and a list of ResultDataBean entries. Each entry is a title and content plus a
 * boolean flag.
 */
package com.raltarex.mobilebus.entity.qrhelp;

import java.util.List;

/**
 * 帮助说明查询结果
 */

public class ArtsResultInfo {

    private String resultCode;
    private String resultMessage;
    private int time;
    /**
     * extra is declared List<?>, so elements can be read only as Object, and nothing except null
     * can be added through this reference.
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

        private String content;
        private String title;
        /**
         * A flag that starts false for every entry and changes only through setbShow, independent
         * of the title and content.
         */
        private boolean bShow = false;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public boolean isbShow() {
            return bShow;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setbShow(boolean bShow) {
            this.bShow = bShow;
        }
    }
}
