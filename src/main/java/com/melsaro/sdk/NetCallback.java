/*
 * Callback with one success path carrying the parsed result of type T and two error paths, each
 * carrying a message string.
 */
package com.melsaro.sdk;

/**
 * Result of a request made through NetQueryUtil: onSuccess with the parsed result,
 * onError with the server's message, onFailure when the server could not be reached.
 */
public interface NetCallback<T> {
    void onSuccess(T result);

    void onError(String error);

    void onFailure(String error);
}
