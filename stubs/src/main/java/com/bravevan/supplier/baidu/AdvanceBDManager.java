// Stands in for the ad SDK's AdvanceBDManager: the Baidu native express settings (none are set here).
package com.bravevan.supplier.baidu;

import android.view.View;

import com.baidu.mobads.sdk.api.StyleParams;

public class AdvanceBDManager {

    private static final AdvanceBDManager INSTANCE = new AdvanceBDManager();

    public View nativeExpressContainer;
    public StyleParams nativeExpressSmartStyle;

    public static AdvanceBDManager getInstance() {
        return INSTANCE;
    }
}
