package com.melsaro.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one "please wait" dialog the app shows while a request runs.
 */
public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void show(Context context) {
        showWithMessage(context, "加载中…", true);
    }

    public static void showWithMessage(Context context, String message, boolean cancelable) {
        dismiss();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
