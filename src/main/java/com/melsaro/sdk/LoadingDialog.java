/*
 * Keeps at most one ProgressDialog in a static field. show and dismiss both hand their work to
 * onMain, which runs it at once on the main thread or posts it there, so the field is only read
 * and written on that thread and needs no lock.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The one "please wait" dialog the app shows while a request runs; callable from any thread.
 */
public class LoadingDialog {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ProgressDialog dialog;

    public static void show(Context context) {
        showWithMessage(context, "加载中…", true);
    }

    public static void showWithMessage(final Context context, final String message, final boolean cancelable) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // Closing first means a second show replaces the visible dialog instead of
                // stacking another on it; for a finishing activity the old dialog is still closed
                // but no new one is shown.
                close();
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                dialog = new ProgressDialog(context);
                dialog.setMessage(message);
                dialog.setCancelable(cancelable);
                dialog.show();
            }
        });
    }

    public static void dismiss() {
        onMain(new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
    }

    private static void onMain(Runnable runnable) {
        // On the main thread the work runs inline, so calls made there take effect in call order;
        // work from other threads runs later, in the order it was posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static void close() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
