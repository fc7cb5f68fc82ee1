// Stands in for the ad SDK's ThreadUtil: post() runs the Action on the main thread.
package com.melsaro.sdk;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

    public static void post(final Action action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                action.ensure();
            }
        });
    }
}
