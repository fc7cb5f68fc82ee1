// Stands in for the ad SDK's interstitial (obfuscated as c): no ad is served, a load reports "no ad" to the listener.
package com.bravevan;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.melsaro.sdk.AdLoadError;
import com.melsaro.sdk.AdInterstitialListener;

public class c {

    private AdInterstitialListener listener;

    public c(Activity activity, String placementId) {
    }

    /** setAdListener */
    public void x1(AdInterstitialListener listener) {
        this.listener = listener;
    }

    /** loadStrategy */
    public void Z0() {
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
    public void y1() {
    }

    /** destroy */
    public void M0() {
        listener = null;
    }
}
