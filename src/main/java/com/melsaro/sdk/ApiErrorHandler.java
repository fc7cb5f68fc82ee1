/*
 * Maps a throwable to the text shown to the user: any IOException gets one fixed message, and
 * anything else gets its own message, or a fixed fallback when that message is null.
 */
package com.melsaro.sdk;

import java.io.IOException;

/**
 * Turns a failed request into the message the user sees.
 */
public class ApiErrorHandler {
    public static String getErrorMessage(Throwable e) {
        if (e instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        return e.getMessage() == null ? "请求失败，请稍后再试" : e.getMessage();
    }
}
