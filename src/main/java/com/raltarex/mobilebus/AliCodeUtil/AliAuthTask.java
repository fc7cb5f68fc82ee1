/*
 * Runs the three-step Alipay bus-code authorisation: it fetches the auth request data from the
 * server, lets the Alipay inside SDK run a BusAuthModel, then exchanges the returned auth_code for
 * an access token. Every outcome is reported once through AliAuthCallback on the thread that runs
 * the task, so callbacks that touch views must post to the UI thread.
 */
package com.raltarex.mobilebus.AliCodeUtil;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.android.phone.inside.api.model.buscode.BusAuthModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.buscode.BusAuthCode;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.melsaro.sdk.PrefUtil;
import com.raltarex.mobilebus.common.NetQueryUtil;

/**
 * Authorises the bus code in Alipay (run on a pool thread, the calls block): the server's auth
 * request data, Alipay's authorisation, then the server turns Alipay's auth_code into a token.
 */
public class AliAuthTask implements Runnable {
    private final Activity activity;
    private final AliAuthCallbacks.AliAuthCallback callback;

    public AliAuthTask(Activity activity, AliAuthCallbacks.AliAuthCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        String authBizData = NetQueryUtil.fetchAuthBizData();
        // Null or empty server data stops the task before Alipay is called.
        if (TextUtils.isEmpty(authBizData)) {
            callback.onFail();
            return;
        }
        BusAuthModel model = new BusAuthModel();
        model.setThirdPartyApp(true);
        model.setAuthBizData(authBizData);
        try {
            OperationResult result = InsideOperationService.getInstance().startAction(activity, model);
            if (result != null && result.getCode() == BusAuthCode.ALIPAY_NOT_INSTALL) {
                callback.onNeedInstallAlipay();
            } else if (result != null && result.getCode() == BusAuthCode.SUCCESS) {
                // The result holds "auth_code=...&..." from Alipay.
                String authCode = Uri.parse("?" + result.getResult()).getQueryParameter("auth_code");
                String token = NetQueryUtil.fetchAliAccessToken(PrefUtil.getString("userId"), authCode);
                // An empty or null token from the server counts as failure even though Alipay
                // succeeded.
                if (TextUtils.isEmpty(token)) {
                    callback.onFail();
                } else {
                    callback.onAuthSuccess(token);
                }
            } else {
                // Any other result code, or a null result, is reported as failure.
                callback.onFail();
            }
        } catch (InsideOperationService.RunInMainThreadException e) {
            callback.onFail();
        }
    }
}
