// Stands in for the ad SDK's interstitial: no ad is served, a load reports "no ad" to the listener.
package com.bravevan;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.melsaro.sdk.AdLoadError;
import com.melsaro.sdk.AdInterstitialListener;

public class AdInterstitial {

    private AdInterstitialListener listener;

    public AdInterstitial(Activity activity, String placementId) {
    }

    /** setAdListener */
    public void setAdListener(AdInterstitialListener listener) {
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

    /** show: nothing was loaded, so nothing shows. */
    public void show() {
    }

    /** destroy */
    public void destroy() {
        listener = null;
    }
}
