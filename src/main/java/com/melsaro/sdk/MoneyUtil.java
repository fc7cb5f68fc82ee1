/*
 * Turns a double into text rounded to two decimals, with Locale.US keeping a point as separator on
 * every device instead of a locale's comma.
 */
package com.melsaro.sdk;

import java.util.Locale;

/**
 * Formats an amount of yuan with two decimals, e.g. 12.5 becomes "12.50".
 */
public class MoneyUtil {

    public static String format(double money) {
        return String.format(Locale.US, "%.2f", money);
    }
}
