// Stands in for the ad SDK's banner: no ad is served, a load reports "no ad" to the listener.
package com.bravevan;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.melsaro.sdk.AdBannerListener;
import com.melsaro.sdk.AdLoadError;

public class AdBanner {

    private AdBannerListener listener;

    public AdBanner(Activity activity, FrameLayout container, String placementId) {
    }

    /** setAdListener */
    public void setAdListener(AdBannerListener listener) {
        this.listener = listener;
    }

    /** loadStrategy */
    public void loadStrategy() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed(new AdLoadError("-1", "no ad"));
                }
            }
        });
    }

    /** destroy */
    public void destroy() {
        listener = null;
    }
}
