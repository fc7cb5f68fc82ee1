// Stands in for the Mercury ad SDK's AdConfigManager: no ad is served here, so only the debug flag is kept; no live OAID.
package com.melsaro.sdk.core.config;

public class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();
    private boolean isDebug;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public String getOaId() {
        return null;
    }

    public boolean getIsDebug() {
        return isDebug;
    }

    public void setIsDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public void setMediaId(String mediaId) {
    }

    public void setMediaKey(String mediaKey) {
    }

    public void setNeedPreLoadMaterial(boolean pre) {
    }

    public void setLargeADCutType(LargeADCutType type) {
    }
}
