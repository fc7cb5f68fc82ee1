// Stands in for the Mercury ad SDK's StringUtils.
package com.melsaro.sdk.util;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
