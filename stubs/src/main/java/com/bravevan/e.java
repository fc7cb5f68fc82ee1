// Stands in for the ad SDK's splash (obfuscated as e): no ad is served, a load reports "no ad" and then the jump onward.
package com.bravevan;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melsaro.sdk.h9;
import com.melsaro.sdk.w8;

public class e {

    private h9 listener;

    public e(Activity activity, String appId, FrameLayout container, TextView skipView) {
    }

    /** setAdListener */
    public void B1(h9 listener) {
        this.listener = listener;
    }

    /** loadStrategy */
    public void Z0() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.k(new w8("-1", "no ad"));
                listener.j();
            }
        });
    }
}
