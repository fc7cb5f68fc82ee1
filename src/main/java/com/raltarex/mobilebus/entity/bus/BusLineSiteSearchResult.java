/*
 * Pairs a response status code with the list of search rows it carries. Nothing here initialises
 * data, so it stays null until filled from outside and should be checked before use.
 */
package com.raltarex.mobilebus.entity.bus;

import java.util.List;

/**
 * Lines and stops found for a keyword.
 */
public class BusLineSiteSearchResult {
    private int code;
    private List<BusLineSiteSearchBean> data;

    public int getCode() {
        return code;
    }

    public List<BusLineSiteSearchBean> getData() {
        return data;
    }
}
