// Stands in for the ad SDK's splash listener.
package com.melsaro.sdk;

public interface AdSplashListener {

    /** onSdkSelected */
    void onSdkSelected(String sdkId);

    /** jumpToMain: the splash is over (shown, skipped or failed) */
    void jumpToMain();

    /** onAdFailed */
    void onAdFailed(AdLoadError error);

    void onAdClicked();

    void onAdLoaded();

    void onAdShow();

    void onAdSkip();

    void onAdTimeOver();
}
