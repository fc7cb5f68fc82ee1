/*
 * Holds the list of help categories, each read as a number and a name. resultData stays null until
 * filled from outside, so check it before iterating.
 */
package com.raltarex.mobilebus.entity.qrhelp;

import java.util.List;

/**
 * Help categories.
 */
public class CatesResultInfo {
    private List<ResultDataBean> resultData;

    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        private int no;
        private String name;

        public int getNo() {
            return no;
        }

        public String getName() {
            return name;
        }
    }
}
