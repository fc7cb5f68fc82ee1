// Stands in for the ad SDK's error (obfuscated as w8): a = code, b = message.
package com.melsaro.sdk;

public class w8 {

    public String a;
    public String b;

    public w8(String code, String msg) {
        a = code;
        b = msg;
    }
}
