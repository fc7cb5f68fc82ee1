// Stands in for the Mercury ad SDK's ADError: an error code the SDK reports.
package com.melsaro.sdk.util;

public class ADError {

    public final int code;

    private ADError(int code) {
        this.code = code;
    }

    public static ADError parseErr(int code) {
        return new ADError(code);
    }
}
