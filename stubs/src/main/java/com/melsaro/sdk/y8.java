// Stands in for the ad SDK's interstitial listener (obfuscated as y8).
package com.melsaro.sdk;

public interface y8 {

    /** onSdkSelected */
    void e(String sdkId);

    /** onAdFailed */
    void k(w8 error);

    void onAdClicked();

    void onAdClose();

    void onAdReady();

    void onAdShow();
}
