// Stands in for the QQ share SDK's IUiListener.
package com.melsaro.sdk;

public interface ShareUiListener {

    void onComplete(Object response);

    void onError(ShareUiError error);

    void onCancel();
}
