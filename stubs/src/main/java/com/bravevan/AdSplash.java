// Stands in for the ad SDK's splash: no ad is served, a load reports "no ad" and then the jump onward.
package com.bravevan;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melsaro.sdk.AdSplashListener;
import com.melsaro.sdk.AdLoadError;

public class AdSplash {

    private AdSplashListener listener;

    public AdSplash(Activity activity, String appId, FrameLayout container, TextView skipView) {
    }

    /** setAdListener */
    public void setAdListener(AdSplashListener listener) {
        this.listener = listener;
    }

    /** loadStrategy */
    public void loadStrategy() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(new AdLoadError("-1", "no ad"));
                listener.jumpToMain();
            }
        });
    }
}
