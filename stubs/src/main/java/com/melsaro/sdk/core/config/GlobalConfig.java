// Stands in for the Mercury ad SDK's GlobalConfig: the settings MercuryAD writes; no ad is served here, so none is acted on.
package com.melsaro.sdk.core.config;

import java.util.HashMap;

public class GlobalConfig {

    private static final GlobalConfig INSTANCE = new GlobalConfig();

    public boolean trackAD;
    public HashMap<String, String> customMap;
    public boolean permissionCheck;
    public int permissionBackgroundColor;
    public int permissionTextColor;
    public String debugTag;
    public MercuryLogLevel logLevel;
    public boolean richSplashCountDown;
    public int splashCountDownDuration;
    public int splashForceLogoHeight;
    public SplashHolderMode splashHolderShowMode;
    public boolean useSourceOAID;

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public void setPermissionRequestOptimized(boolean optimized) {
    }

    public void setBackgroundColor(int color) {
    }

    public void setForceShowLogo(boolean forceShow) {
    }

    public void setVideoTimeout(int timeout) {
    }
}
