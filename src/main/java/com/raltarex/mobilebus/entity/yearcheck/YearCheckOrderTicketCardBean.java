/*
 * Read-only holder of ypFee, kept as a String rather than a number.
 */
package com.raltarex.mobilebus.entity.yearcheck;

/**
 * Monthly ticket price per month.
 */
public class YearCheckOrderTicketCardBean {
    private String ypFee;

    public String getYpFee() {
        return ypFee;
    }
}
