// Stands in for the Mercury ad SDK's SplashHolderMode (how the splash shows the app's own view).
package com.melsaro.sdk.core.config;

public enum SplashHolderMode {
}
