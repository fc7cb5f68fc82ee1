/*
 * Holds one scan event as built by FingerprintHelper's callback: its kind and an optional text.
 */
package com.melsaro.sdk;

/**
 * One event of a fingerprint scan: recognised, not recognised, or a hint for the user.
 */
public class FingerprintResult {

    public enum Result {
        AUTHENTICATED,
        FAILED,
        HELP
    }

    private final Result result;
    /**
     * Set only for HELP events, where it holds the system hint; AUTHENTICATED and FAILED carry
     * null.
     */
    private final String message;

    public FingerprintResult(Result result, String message) {
        this.result = result;
        this.message = message;
    }

    public Result getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
