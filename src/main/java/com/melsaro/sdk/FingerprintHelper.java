/*
 * Runs fingerprint scans on the device sensor and hands each outcome to two callbacks.
 * authenticate only wraps the system FingerprintManager, and nothing touches the sensor until
 * Authentication.subscribe starts a scan. subscribe returns a DisposableTask whose dispose cancels
 * that scan. Success, failure and help events reach onResult as FingerprintResult objects, and the
 * system error reaches onError. An exception thrown by onResult is passed on to onError, and one
 * thrown by onError is only logged, so no callback exception reaches the framework.
 */
package com.melsaro.sdk;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * Fingerprint authentication on the device's sensor (FingerprintManager).
 */
public class FingerprintHelper {
    private static final String TAG = "FingerprintHelper";

    /** Receives a scan's events or its error. */
    public interface Callback<T> {
        /**
         * Declared to throw so a subscriber may throw freely; deliver and fail catch whatever
         * escapes.
         */
        void accept(T value) throws Exception;
    }

    /** A scan that starts when subscribed to. */
    public static class Authentication {
        private final FingerprintManager manager;

        /**
         * Package-private, so instances come only from FingerprintHelper.authenticate.
         */
        Authentication(FingerprintManager manager) {
            this.manager = manager;
        }

        /**
         * Each call starts a separate scan with its own CancellationSignal, so disposing one task
         * cancels only that scan.
         */
        public DisposableTask subscribe(final Callback<FingerprintResult> onResult, final Callback<Throwable> onError) {
            final CancellationSignal signal = new CancellationSignal();
            // No crypto object, flags 0 and a null handler: the scan only checks the finger and
            // unlocks no key.
            manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    // The system's AuthenticationResult is dropped; subscribers learn only that
                    // the finger matched.
                    deliver(new FingerprintResult(FingerprintResult.Result.AUTHENTICATED, null));
                }

                @Override
                public void onAuthenticationFailed() {
                    deliver(new FingerprintResult(FingerprintResult.Result.FAILED, null));
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    // String.valueOf turns a null hint into the text "null", not a null message.
                    deliver(new FingerprintResult(FingerprintResult.Result.HELP, String.valueOf(helpString)));
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // The numeric errorCode is dropped, so onError can tell errors apart only by
                    // their text.
                    fail(new Exception(String.valueOf(errString)));
                }

                // Keeps an exception from onResult out of the framework callback by passing it to
                // onError.
                private void deliver(FingerprintResult result) {
                    try {
                        onResult.accept(result);
                    } catch (Exception e) {
                        fail(e);
                    }
                }

                // Last stop for errors: an exception from onError is logged and goes no further.
                private void fail(Throwable error) {
                    try {
                        onError.accept(error);
                    } catch (Exception e) {
                        LogUtil.error(TAG, e.toString());
                    }
                }
            }, null);
            return new DisposableTask() {
                @Override
                public void dispose() {
                    // Stops the scan this task belongs to; the callbacks above stay bound to the
                    // same two Callbacks.
                    signal.cancel();
                }
            };
        }
    }

    private static FingerprintManager manager(Context context) {
        // The Class overload of getSystemService needs API 23, and the result can be null, which
        // isAvailable checks.
        return context.getSystemService(FingerprintManager.class);
    }

    /** A sensor is there and a finger is enrolled. */
    public static boolean isAvailable(Context context) {
        FingerprintManager manager = manager(context);
        // Short-circuit order matters: a null manager is caught before any method is called on it.
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    public static boolean isUnavailable(Context context) {
        return !isAvailable(context);
    }

    public static Authentication authenticate(Context context) {
        return new Authentication(manager(context));
    }
}
