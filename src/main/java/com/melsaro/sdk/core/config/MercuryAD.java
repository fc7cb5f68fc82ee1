/*
 * Static facade that applies SDK-wide settings by writing them into the GlobalConfig and
 * AdConfigManager singletons; no state is kept in this class. initSDK sets the app id and key
 * first and then builds an AdConfig. The setters for required strings and for the log level ignore
 * empty or null input with a log message and keep the previous value, while the splash countdown
 * setter clamps its argument instead.
 */
package com.melsaro.sdk.core.config;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;

import com.melsaro.sdk.util.Logger;
import com.melsaro.sdk.util.OaidStorage;
import com.melsaro.sdk.util.SharedPrefs;
import com.melsaro.sdk.util.StringUtils;

import java.util.HashMap;

/**
 * Mercury SDK 全局配置入口类
 *
 */
@Keep
public class MercuryAD {
    public static void enableTrackAD(boolean isTrack) {
        GlobalConfig.getInstance().trackAD = isTrack;
    }

    /**
     * 获取OAID
     */
    public static String getOAID() {
        return AdConfigManager.getInstance().getOaId();
    }

    /**
     * 获取OAID，为空时返回本地缓存的 meryOaid
     */
    public static String getOAID(
            Context context
    ) {
        // Prefers the OAID held by AdConfigManager; the value cached in shared preferences under
        // "meryOaid" is used only when StringUtils reports the first one empty, so the result can
        // still be empty if both are.
        String oaid =AdConfigManager.getInstance().getOaId();
        String oaid1 =  SharedPrefs.getString(context,"meryOaid");
        return StringUtils.isEmpty(oaid)?oaid1:oaid;
    }


    public static String getVersion() {
        return "3.4.6";
    }

    public static void initCustom(HashMap<String, String> map) {
        // The map is stored by reference, so later changes the caller makes to it are seen through
        // GlobalConfig.
        GlobalConfig.getInstance().customMap = map;
    }

    /**
     * 初始化SDK
     */
    public static void initSDK(Context context, String appId, String appKey) {
        // Any Throwable raised while setting the ids or building the config is caught and dropped,
        // so this method never throws; empty ids are skipped by the setters, but the build still
        // runs.
        try {
            MercuryAD.setAppId(appId);
            MercuryAD.setAppKey(appKey);
            new AdConfig.Builder(context).build();
        } catch (Throwable e) {
        }
    }

    public static boolean isDebug() {
        return AdConfigManager.getInstance().getIsDebug();
    }

    public static void needPermissionCheck(boolean isCheck) {
        GlobalConfig.getInstance().permissionCheck = isCheck;
    }

    /**
     * 是否需要预加载素材
     */
    public static void needPreLoadMaterial(boolean pre) {
        AdConfigManager.getInstance().setNeedPreLoadMaterial(pre);
    }

    /**
     * 是否优化权限请求
     *
     * @deprecated 该方法已废弃
     */
    @Deprecated
    public static void optimizationPermissionRequest(boolean optimize) {
        // Only the flag is changed; colours set earlier by the three-argument overload stay as
        // they were.
        GlobalConfig.getInstance().setPermissionRequestOptimized(optimize);
    }

    /**
     * 是否优化权限请求，并设置背景色和文字颜色
     *
     * @deprecated 该方法已废弃
     */
    @Deprecated
    public static void optimizationPermissionRequest(boolean optimize, final @ColorInt int backgroundColor, final @ColorInt int textColor) {
        GlobalConfig.getInstance().setPermissionRequestOptimized(optimize);
        GlobalConfig.getInstance().permissionBackgroundColor = backgroundColor;
        GlobalConfig.getInstance().permissionTextColor = textColor;
    }

    /**
     * 设置 appId
     *
     * @param appId 对应 mediaId
     */
    public static void setAppId(String appId) {
        // An empty id is rejected with a warning, and the media id set before stays in place.
        if (StringUtils.isEmpty(appId)) {
            Logger.warn("appId 不可为空");
            return;
        }
        AdConfigManager.getInstance().setMediaId(appId);
    }

    /**
     * 设置 appKey
     *
     * @param appKey 对应 mediaKey
     */
    public static void setAppKey(String appKey) {
        // Same rule as setAppId: an empty key leaves the stored media key unchanged.
        if (StringUtils.isEmpty(appKey)) {
            Logger.warn("appKey 不可为空");
            return;
        }
        AdConfigManager.getInstance().setMediaKey(appKey);
    }

    public static void setDebug(boolean isDebug) {
        AdConfigManager.getInstance().setIsDebug(isDebug);
    }

    /**
     * 设置 SDK Debug 的标签
     *
     * @param tag debug 标签
     */
    public static void setDebugTag(String tag) {
        // An empty tag is ignored, so the previous debug tag remains.
        if (StringUtils.isEmpty(tag)) {
            Logger.warn("debugTag 不可为空");
            return;
        }
        GlobalConfig.getInstance().debugTag = tag;
    }

    /**
     * 设置开屏大图图片的裁剪方式
     *
     * @param type 设置裁剪类型{@link LargeADCutType}
     */
    public static void setLargeADCutType(LargeADCutType type) {
        AdConfigManager.getInstance().setLargeADCutType(type);
    }

    /**
     * 设置 SDK 的 Log 输出类型
     *
     * @param logLevel 具体的日志等级 (参考
     *                 {@link MercuryLogLevel})
     */
    public static void setLogLevel(MercuryLogLevel logLevel) {
        // A null level is logged as an error and ignored, keeping the current level.
        if (logLevel == null) {
            Logger.error("logLevel is null , setLogLevel unEffect");
            return;
        }
        GlobalConfig.getInstance().logLevel = logLevel;
    }

    /**
     * 设置OAID
     */
    public static void setOAID(
            Context context,
            String oaid
    ){
        OaidStorage.save(context,oaid);

    }
    public static void setOAID(
            String oaid
    ) {
        // Passes a null context, so how a save works without one is decided by OaidStorage.
        setOAID(null,oaid);
    }

    public static void setRichSplashCountDown(boolean isEnableRichCountDown) {
        GlobalConfig.getInstance().richSplashCountDown = isEnableRichCountDown;
    }

    /**
     * 设置开屏自定义背景颜色
     */
    public static void setSplashBackgroundColor(@ColorInt int backgroundColor) {
        GlobalConfig.getInstance().setBackgroundColor(backgroundColor);
    }

    /**
     * 设置开屏自定义展示时长，最低3秒，最高10秒
     */
    public static void setSplashCountDownDuration(int second) {
        // Clamps to the 3 to 10 second range: 1 becomes 3 and 15 becomes 10, each with a notice,
        // while 7 is stored as given.
        if (second < 3) {
            Logger.notice("[setSplashCountDownDuration] 最低倒计时时长限制为" + 3 + "s");
            second = 3;
        } else if (second > 10) {
            Logger.notice("[setSplashCountDownDuration] 最大倒计时时长限制为" + 10 + "s");
            second = 10;
        }
        GlobalConfig.getInstance().splashCountDownDuration = second;
    }

    /**
     * 设置开屏强制 Logo contentView 的高度
     */
    public static void setSplashForceLogoHeight(int height) {
        GlobalConfig.getInstance().splashForceLogoHeight = height;
    }

    /**
     * 设置开屏 Splash 是否强制显示 Logo
     */
    public static void setSplashForceShowLogo(boolean forceShow) {
        GlobalConfig.getInstance().setForceShowLogo(forceShow);
    }

    /**
     * 设置开屏自定义的 Contentview 的显示模式
     */
    public static void setSplashHolderShowMode(SplashHolderMode holderShowMode) {
        GlobalConfig.getInstance().splashHolderShowMode = holderShowMode;
    }

    /**
     * 设置可播放视频广告的链接超时时间
     */
    public static void setVideoTimeOut(int timeOut) {
        GlobalConfig.getInstance().setVideoTimeout(timeOut);
    }

    /**
     * 设置源拉取信息oaid
     */
    public static void useSourceOAID(boolean use) {
        GlobalConfig.getInstance().useSourceOAID = use;
    }
}
