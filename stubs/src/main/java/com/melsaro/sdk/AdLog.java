// Stands in for the ad SDK's AdLog: one-argument log lines, written to the Android log.
package com.melsaro.sdk;

import android.util.Log;

public class AdLog {

    private static final String TAG = "AdLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
