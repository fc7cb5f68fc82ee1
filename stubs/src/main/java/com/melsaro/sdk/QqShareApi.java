// Stands in for the QQ share SDK (Tencent): the QQ app is absent here, so a share reports an error to the listener.
package com.melsaro.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class QqShareApi {

    /**
     * Ignores appId and context, unlike Tencent.createInstance, which binds its instance to the
     * app ID.
     */
    public static QqShareApi create(String appId, Context context) {
        return new QqShareApi();
    }

    public void sendToQq(Activity activity, Bundle params, ShareUiListener listener) {
        listener.onError(new ShareUiError(-1, "QQ is not installed"));
    }

    public void sendToQzone(Activity activity, Bundle params, ShareUiListener listener) {
        listener.onError(new ShareUiError(-1, "QQ is not installed"));
    }

    /** onActivityResultData: QQ never returns a result here. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, ShareUiListener listener) {
    }

    /** handleResultData: QQ never returns a result here. */
    public static void handleResultData(Intent data, ShareUiListener listener) {
    }
}
