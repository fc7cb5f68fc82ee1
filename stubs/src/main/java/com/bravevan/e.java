// Stands in for the ad SDK's splash (obfuscated as e): no ad is served, a load reports "no ad" and then the jump onward.
package com.bravevan;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melsaro.sdk.AdSplashListener;
import com.melsaro.sdk.AdLoadError;

public class e {

    private AdSplashListener listener;

    public e(Activity activity, String appId, FrameLayout container, TextView skipView) {
    }

    /** setAdListener */
    public void B1(AdSplashListener listener) {
        this.listener = listener;
    }

    /** loadStrategy */
    public void Z0() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(new AdLoadError("-1", "no ad"));
                listener.jumpToMain();
            }
        });
    }
}
