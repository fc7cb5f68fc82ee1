/*
 * Lets a running task be stopped through a single dispose call.
 */
package com.melsaro.sdk;

/**
 * A running task that can be stopped (e.g. a fingerprint scan).
 */
public interface DisposableTask {

    void dispose();
}
