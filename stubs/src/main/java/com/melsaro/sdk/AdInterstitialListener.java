// Stands in for the ad SDK's interstitial listener.
package com.melsaro.sdk;

public interface AdInterstitialListener {

    /** onSdkSelected */
    void onSdkSelected(String sdkId);

    /** onAdFailed */
    void onAdFailed(AdLoadError error);

    void onAdClicked();

    void onAdClose();

    void onAdReady();

    void onAdShow();
}
