// Stands in for the Mercury ad SDK's Logger: one-argument log lines, written to the Android log.
package com.melsaro.sdk.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "Mercury";

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void notice(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
