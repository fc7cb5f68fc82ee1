// Stands in for the ad SDK's Action: a piece of work handed to ThreadUtil.
package com.melsaro.sdk;

public interface Action {

    void ensure();
}
