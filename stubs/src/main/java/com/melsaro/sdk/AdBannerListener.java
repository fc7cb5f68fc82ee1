// Stands in for the ad SDK's banner listener.
package com.melsaro.sdk;

public interface AdBannerListener {

    /** onSdkSelected */
    void onSdkSelected(String sdkId);

    /** onDislike: the user closed the ad */
    void onDislike();

    /** onAdFailed */
    void onAdFailed(AdLoadError error);

    void onAdClicked();

    void onAdLoaded();

    void onAdShow();
}
