// Stands in for the QQ share SDK's UiError.
package com.melsaro.sdk;

/**
 * No errorDetail field, unlike the SDK's UiError.
 */
public class ShareUiError {

    public final int errorCode;
    public final String errorMessage;

    public ShareUiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
