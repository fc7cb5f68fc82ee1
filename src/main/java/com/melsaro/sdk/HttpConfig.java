/*
 * Holds settings shared across the app. Most come from assets/config.properties, read once on
 * first use. It also sets up the picture folder when the class loads and builds object-storage
 * clients from the stored endpoint and keys. getProperty is the one gate to the settings and hands
 * back a blank value for a missing key, so callers never get null.
 */
package com.melsaro.sdk;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.raltarex.mobilebus.common.BaseApp;

import java.io.File;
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

    /** Folder of the pictures the app takes or crops, ending with a separator. */
    public static String imageDir = new File(BaseApp.getInstance().getFilesDir(), "images").getPath() + File.separator;

    static {
        // Static initialisers run in textual order, so imageDir is already set here; mkdirs makes
        // any missing parent folders too.
        new File(imageDir).mkdirs();
    }

    /** Wallet transaction types to filter by: names shown, codes sent. */
    public static final String[] tradeTypeNames = {"全部", "充值", "消费", "提现", "退款"};
    public static final String[] tradeTypeCodes = {"", "RECHARGE", "PAY", "WITHDRAW", "REFUND"};

    /**
     * Null until the first getProperty call; after that it holds the loaded settings for the life
     * of the process.
     */
    private static Properties properties;

    /**
     * synchronized so two threads cannot both load the file. If loading fails, the empty or partly
     * filled Properties is still kept, so the file is not read again.
     */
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
        // The default makes a missing key return an empty string rather than null.
        return properties.getProperty(key, "");
    }

    /** The object-storage client that uploads the pictures (the storage named by the settings). */
    public static OSS createOssClient(Context context, String name) {
        LogUtil.debug("HttpConfig", "storage client for " + name);
        // Builds a new client on every call; name is used only in the debug log and has no effect
        // on which storage is used.
        return new OSSClient(context, getProperty("oss.endpoint"),
                new OSSPlainTextAKSKCredentialProvider(getProperty("oss.accessKeyId"), getProperty("oss.accessKeySecret")));
    }
}
