/*
 * Wraps two private SharedPreferences files opened through the application instance: one holds the
 * app's string settings and the logged-in user's values, the other maps city names to city codes.
 * Writes use apply, which updates memory at once and saves to disk in the background. Reads give
 * an empty string when a key is missing.
 */
package com.melsaro.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltarex.mobilebus.common.BaseApp;
import com.raltarex.mobilebus.entity.user.QUserResult;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's string settings: login, user and area values (no Context needed by callers),
 * and the city codes of the bus lines.
 */
public class PrefUtil {
    private static final String NAME = "mobilebus";
    private static final String CITY_CODES = "city_codes";
    /**
     * The keys clearUserInfo removes; a new per-user key must be added here or it survives when
     * the user is forgotten.
     */
    private static final String[] USER_KEYS = {"userId", "token", "expire", "startTime", "refreshExpire", "loginState",
            "phone", "userName", "userNickName", "userHead", "userSign", "userArea", "certAuth", "userRealName"};

    private static SharedPreferences prefs(String name) {
        return BaseApp.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs(NAME).getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs(NAME).edit().putString(key, value).apply();
    }

    public static void clear() {
        // Empties the whole settings file, not just the user keys; the city-code file is left
        // untouched.
        prefs(NAME).edit().clear().apply();
    }

    public static void saveUserInfo(QUserResult user) {
        putString("userId", user.getUserId());
        putString("userName", user.getUserName());
        putString("userNickName", user.getUserName());
    }

    /** Forgets the logged-in user: the login and the user's details. */
    public static void clearUserInfo() {
        SharedPreferences.Editor editor = prefs(NAME).edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    /** Saves one {cityname, citycode} pair of the bus lines' cities. */
    public static void saveCityCode(HashMap<String, String> city) {
        // The city name becomes the key, so saving the same name again overwrites its code.
        prefs(CITY_CODES).edit().putString(city.get("cityname"), city.get("citycode")).apply();
    }

    public static void clearCityCodes() {
        prefs(CITY_CODES).edit().clear().apply();
    }

    public static List<String> getCityNames() {
        // Every key in the city-code file is a city name; the names come back in no set order.
        return new ArrayList<>(prefs(CITY_CODES).getAll().keySet());
    }

    /** The code saved for a city or district name; empty when there is none. */
    public static String getDistrictCode(String name) {
        return prefs(CITY_CODES).getString(name, "");
    }

    /** Keeps a system message that came by push. */
    public static void insertTableInfo(Map<String, String> message) {
        // Each message is keyed by the current time in milliseconds, and its map is stored as a
        // JSON object string.
        putString("sys_msg_" + System.currentTimeMillis(), new JSONObject(message).toString());
    }
}
