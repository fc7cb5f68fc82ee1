// Stands in for the ad SDK's splash listener (obfuscated as h9).
package com.melsaro.sdk;

public interface h9 {

    /** onSdkSelected */
    void e(String sdkId);

    /** jumpToMain: the splash is over (shown, skipped or failed) */
    void j();

    /** onAdFailed */
    void k(w8 error);

    void onAdClicked();

    void onAdLoaded();

    void onAdShow();

    void onAdSkip();

    void onAdTimeOver();
}
