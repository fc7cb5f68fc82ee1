// Stands in for the ad SDK's id settings; no ads are served here, so the ids are empty.
package com.melsaro.sdk;

public class AdIdSettings {

    private static final AdIdSettings INSTANCE = new AdIdSettings();

    public static AdIdSettings getInstance() {
        return INSTANCE;
    }

    /** banner placement id */
    public String getBannerId() {
        return "";
    }

    /** interstitial placement id */
    public String getInterstitialId() {
        return "";
    }

    /** splash app id */
    public String getSplashAppId() {
        return "";
    }
}
