// Stands in for the Mercury ad SDK's SharedPrefs: values kept in memory (callers may pass a null Context).
package com.melsaro.sdk.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SharedPrefs {

    static final Map<String, String> VALUES = new HashMap<>();

    public static String getString(Context context, String key) {
        return VALUES.get(key);
    }
}
