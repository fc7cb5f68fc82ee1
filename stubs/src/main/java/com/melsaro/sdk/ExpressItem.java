// Stands in for the ad SDK's ExpressItem: one native express ad as the SDK hands it out.
package com.melsaro.sdk;

import android.view.View;

public interface ExpressItem {

    View getExpressAdView();

    void render();

    void destroy();

    String getSdkId();
}
