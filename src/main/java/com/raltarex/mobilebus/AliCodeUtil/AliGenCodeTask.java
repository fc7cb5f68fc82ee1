/*
 * Requests an Alipay bus code using the Alipay user id and token read through SpUtils. If either
 * is missing, it asks for authorisation instead of calling Alipay. The SDK call is synchronous,
 * and its outcome goes to AliGenCodeCallback on the same worker thread. This run reaches only
 * onNeedAuth, onNeedInstallAlipay and onFail.
 */
package com.raltarex.mobilebus.AliCodeUtil;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.buscode.BusAuthCode;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.melsaro.sdk.SpUtils;
import com.raltarex.mobilebus.model.AliBusIndicator;
import com.raltarex.mobilebus.model.AliCardViewModel;

/**
 * Asks Alipay for the bus code of the given card type (run on a pool thread, the call blocks),
 * signed in with the user's stored Alipay id and token.
 */
public class AliGenCodeTask implements Runnable {
    private final Activity activity;
    private final AliGenCodeCallback callback;

    public interface AliGenCodeCallback {
        void onNeedInstallAlipay();

        void onFail();

        void onNeedRetryInAlipay(AliCardViewModel aliCardViewModel);

        void onIndicatorFail(AliBusIndicator aliBusIndicator);

        void onGenSuccess(AliCardViewModel cardInfo);

        void onVerifyTimeout();

        void onNeedReceiveCard();

        void onNeedAuth();
    }

    public AliGenCodeTask(Activity activity, String cardType, AliGenCodeCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Both values are read with a String default, so they must have been stored as strings; a
        // missing key gives "".
        String userId = (String) SpUtils.get(activity, "alipayUserId", "");
        String token = (String) SpUtils.get(activity, "alipayToken", "");
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            callback.onNeedAuth();
            return;
        }
        BaseOpenAuthModel model = new BaseOpenAuthModel();
        model.setThirdPartyApp(true);
        model.setOpenAuthLogin(true);
        model.setAlipayUserId(userId);
        model.setAuthToken(token);
        try {
            // Blocks until the SDK returns a result.
            OperationResult result = InsideOperationService.getInstance().startAction(activity, model);
            if (result != null && result.getCode() == BusAuthCode.ALIPAY_NOT_INSTALL) {
                callback.onNeedInstallAlipay();
            } else {
                callback.onFail();
            }
        } catch (InsideOperationService.RunInMainThreadException e) {
            callback.onFail();
        }
    }
}
