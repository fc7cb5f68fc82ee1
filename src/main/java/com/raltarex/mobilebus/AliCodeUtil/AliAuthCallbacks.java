/*
 * Holds only the AliAuthCallback interface that AliAuthTask reports to. Each run that ends
 * normally calls exactly one of its methods, on the task's own thread.
 */
package com.raltarex.mobilebus.AliCodeUtil;

/**
 * Outcomes of the Alipay bus-code authorisation (AliAuthTask).
 */
public class AliAuthCallbacks {

    public interface AliAuthCallback {
        void onNeedInstallAlipay();

        void onFail();

        /** The authorisation went through; payData is the access token the server issued. */
        void onAuthSuccess(String payData);
    }
}
