// Stands in for the Mercury ad SDK's OaidStorage: keeps the OAID under "meryOaid" in SharedPrefs.
package com.melsaro.sdk.util;

import android.content.Context;

public class OaidStorage {

    public static void save(Context context, String oaid) {
        SharedPrefs.VALUES.put("meryOaid", oaid);
    }
}
