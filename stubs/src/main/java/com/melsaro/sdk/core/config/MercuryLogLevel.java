// Stands in for the Mercury ad SDK's MercuryLogLevel (the SDK's log level).
package com.melsaro.sdk.core.config;

public enum MercuryLogLevel {
}
