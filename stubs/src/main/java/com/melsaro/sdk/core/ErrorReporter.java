// Stands in for the Mercury ad SDK's ErrorReporter: the error goes to the log, not to an ad server.
package com.melsaro.sdk.core;

import android.app.Activity;

import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.Logger;

public class ErrorReporter {

    public static void report(Activity activity, ADError error) {
        Logger.error("ad error " + error.code);
    }
}
