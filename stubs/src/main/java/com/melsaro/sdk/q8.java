// Stands in for the ad SDK's banner listener (obfuscated as q8).
package com.melsaro.sdk;

public interface q8 {

    /** onSdkSelected */
    void e(String sdkId);

    /** onDislike: the user closed the ad */
    void i();

    /** onAdFailed */
    void k(w8 error);

    void onAdClicked();

    void onAdLoaded();

    void onAdShow();
}
