package com.melsaro.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltarex.mobilebus.common.BaseApp;
import com.raltarex.mobilebus.entity.user.QUserResult;

/**
 * The app's string settings: login, user and area values (no Context needed by callers).
 */
public class PrefUtil {
    private static final String NAME = "mobilebus";

    private static SharedPreferences prefs() {
        return BaseApp.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }

    public static void saveUserInfo(QUserResult user) {
        putString("userId", user.getUserId());
        putString("userName", user.getUserName());
    }
}
