/*
 * Gives each screen a session helper and a subscription group created in onCreate, and releases
 * the subscriptions and the loading dialog in onDestroy. Subclasses must call super.onCreate
 * before using either field, and super.onDestroy so the cleanup runs.
 */
package com.raltarex.mobilebus.common;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.melsaro.sdk.LoadingDialog;
import com.melsaro.sdk.SessionHelper;
import com.melsaro.sdk.SubscriptionGroup;
import com.raltarex.mobilebus.core.utils.CommonUtils;

/**
 * Base of the screens that need no location: loading dialog, messages and the requests they run.
 */
public class BaseActivity extends FragmentActivity {
    protected SessionHelper dataHelper;
    protected SubscriptionGroup subscriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataHelper = new SessionHelper();
        subscriptions = new SubscriptionGroup();
    }

    @Override
    protected void onDestroy() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
        // The dialog is dismissed as the screen is destroyed, so it is not left showing
        // afterwards.
        hideLoading();
        super.onDestroy();
    }

    public void showLoading() {
        LoadingDialog.show(this);
    }

    public void showLoading(String message) {
        LoadingDialog.showWithMessage(this, message, true);
    }

    public void hideLoading() {
        LoadingDialog.dismiss();
    }

    public void showMessage(String message) {
        CommonUtils.showToast(this, message);
    }

    /**
     * Unlike showMessage, which delegates to CommonUtils, this posts a long Toast on the main
     * thread with the application context, so it can be called from any thread.
     */
    public void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
