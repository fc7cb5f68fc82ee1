/*
 * Read-only holder of a code's content and of its refresh interval in seconds; autoRefreshSec
 * stays 0 when nothing fills it.
 */
package com.raltarex.mobilebus.model;

/**
 * A bus code issued by Alipay: the code's content and after how many seconds to ask for a new one.
 */
public class AliCardViewModel {
    private String cardCode;
    private int autoRefreshSec;

    public String getCardCode() {
        return cardCode;
    }

    public int getAutoRefreshSec() {
        return autoRefreshSec;
    }
}
