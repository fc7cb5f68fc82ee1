package com.melsaro.sdk;

import com.raltarex.mobilebus.common.BaseApp;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

import okhttp3.MediaType;

/**
 * The app's settings: the assets file config.properties (base URLs, endpoint paths, share texts,
 * agreement pages, storage settings).
 */
public class HttpConfig {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private static Properties properties;

    public static synchronized String getProperty(String key) {
        if (properties == null) {
            Properties loaded = new Properties();
            try (Reader reader = new InputStreamReader(BaseApp.getInstance().getAssets().open("config.properties"), "UTF-8")) {
                loaded.load(reader);
            } catch (Exception e) {
                LogUtil.error("HttpConfig", e.toString());
            }
            properties = loaded;
        }
        return properties.getProperty(key, "");
    }
}
