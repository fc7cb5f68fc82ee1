// Stands in for the ad SDK's banner (obfuscated as a): no ad is served, a load reports "no ad" to the listener.
package com.bravevan;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.melsaro.sdk.q8;
import com.melsaro.sdk.w8;

public class a {

    private q8 listener;

    public a(Activity activity, FrameLayout container, String placementId) {
    }

    /** setAdListener */
    public void x1(q8 listener) {
        this.listener = listener;
    }

    /** loadStrategy */
    public void Z0() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.k(new w8("-1", "no ad"));
                }
            }
        });
    }

    /** destroy */
    public void M0() {
        listener = null;
    }
}
