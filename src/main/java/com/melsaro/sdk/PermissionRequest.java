package com.melsaro.sdk;

/**
 * A permission request waiting on the user (passed to a screen's rationale handler).
 */
public interface PermissionRequest {
}
