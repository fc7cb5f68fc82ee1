/*
 * Holds one agreement text as a title and content pair inside resultData. resultData stays null
 * until filled from outside, so check it before reading the text.
 */
package com.raltarex.mobilebus.entity.qrhelp;

/**
 * An agreement text.
 */
public class NeedKnowInfo {
    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
