// Stands in for Baidu mobads' NativeResponse: a loaded native ad (none is ever loaded here).
package com.baidu.mobads.sdk.api;

import android.view.View;

public interface NativeResponse {

    String getTitle();

    String getImageUrl();

    boolean isNeedDownloadApp();

    int getDownloadStatus();

    void unionLogoClick();

    void registerViewForInteraction(View view, AdInteractionListener listener);

    void setAdPrivacyListener(AdPrivacyListener listener);

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int code);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    interface AdDislikeListener {
        void onDislikeClick();
    }

    interface AdPrivacyListener {
        void onADPermissionClose();

        void onADPermissionShow();

        void onADPrivacyClick();
    }
}
