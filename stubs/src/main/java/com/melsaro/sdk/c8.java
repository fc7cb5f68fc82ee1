// Stands in for the ad SDK's id settings (obfuscated as c8); no ads are served here, so the ids are empty.
package com.melsaro.sdk;

public class c8 {

    private static final c8 INSTANCE = new c8();

    public static c8 b() {
        return INSTANCE;
    }

    /** banner placement id */
    public String a() {
        return "";
    }

    /** interstitial placement id */
    public String c() {
        return "";
    }

    /** splash app id */
    public String e() {
        return "";
    }
}
