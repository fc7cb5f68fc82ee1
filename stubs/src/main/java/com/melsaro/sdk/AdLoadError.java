// Stands in for the ad SDK's error: its code and message.
package com.melsaro.sdk;

public class AdLoadError {

    public String code;
    public String msg;

    public AdLoadError(String code, String msg) {
        code = code;
        msg = msg;
    }
}
