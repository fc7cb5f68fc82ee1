/*
 * Runs a fingerprint scan and reports its progress in a text view. startAuthentication first shows
 * whether the sensor is supported. Unless the helper reports it unavailable, it then subscribes to
 * authenticate and keeps the returned disposable, while results and errors go to the two handlers.
 * On a match the "cmd" extra decides what happens: "check" opens MainActivity, and any other value
 * sets RESULT_OK for the caller; both then finish. onStop disposes the subscription and onRestart
 * starts a new one.
 */
package com.raltarex.mobilebus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.mainview.MainActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.DisposableTask;
import com.melsaro.sdk.FingerprintHelper;
import com.melsaro.sdk.FingerprintResult;

public class FingerprintCheckActivity extends Activity {
    /**
     * Overwritten from the intent in onCreate and may become null; the comparisons call equals on
     * the literal, so null simply matches nothing.
     */
    private String cmd = "";
    private TextView tvMessage;
    /**
     * Starts as a no-op, so onStop can dispose even when no subscription was ever made.
     */
    private DisposableTask authDisposable = () -> { };

    private void startAuthentication() {
        checkFingerprintAvailable();

        // checkFingerprintAvailable only sets the message; this check alone decides whether a scan
        // is started.
        if (!FingerprintHelper.isUnavailable(this)) {
            authDisposable =FingerprintHelper.authenticate(FingerprintCheckActivity.this)
                    .subscribe(
                            result -> handleAuthResult(result),
                            err -> handleAuthError(err)
                    );
        }
    }

    private void handleAuthResult(FingerprintResult result) throws Exception {
        switch (result.getResult()) {
            // FAILED and HELP only update the text and leave the subscription running; only
            // AUTHENTICATED finishes the screen.
            case FAILED:
                showMessage(getString(R.string.finger_not_recognized));
                break;
            case HELP:
                showMessage(result.getMessage());
                break;
            case AUTHENTICATED:
                showMessage(getString(R.string.finger_match));
                if("check".equals(cmd)){
                    CommonUtils.startActivity(FingerprintCheckActivity.this, MainActivity.class);
                }else {
                    // FingerPrintActivity waits for exactly this result under request code 1
                    // before enabling the setting.
                    setResult(RESULT_OK);
                }
                FingerprintCheckActivity.this.finish();
                break;
        }
    }

    private void handleAuthError(Throwable err) throws Exception {
        Log.e("ERROR", "authenticate", err);
        showMessage(err.getMessage());
    }

    private void checkFingerprintAvailable() {
        if(!FingerprintHelper.isAvailable(FingerprintCheckActivity.this)) {
            showMessage(getString(R.string.finger_not_supported));
        } else {
            showMessage( getString(R.string.finger_scan));
        }
    }

    private void showMessage(String text) {
        tvMessage.setText(text);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_check);
        CommonUtils.setStatusBar(this,0);
        ImageView imgThumb = findViewById(R.id.img_thumb);
        // tvMessage must be assigned before startAuthentication, because every message is written
        // to it.
        tvMessage = findViewById(R.id.tv_info);

        cmd = getIntent().getStringExtra("cmd");

        startAuthentication();
    }

    /**
     * Disposing here ends the scan whenever the screen leaves the foreground; onRestart starts it
     * again on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        authDisposable.dispose();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        startAuthentication();
    }
}
