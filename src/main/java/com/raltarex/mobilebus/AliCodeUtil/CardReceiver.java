/*
 * Builds an open-auth model from the Alipay user id and token kept in SpUtils and passes it to
 * InsideOperationService.startAction on whatever thread calls run(). It then reports the result to
 * the listener on that same thread, so UI work inside the listener callbacks has to be posted back
 * to the main thread by the listener. A RunInMainThreadException is caught and reported through
 * onFail like any other unsuccessful outcome.
 */
package com.raltarex.mobilebus.AliCodeUtil;

import android.app.Activity;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.buscode.BusAuthCode;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.melsaro.sdk.SpUtils;

/**
 * Claims the Alipay bus card of the given card type for the signed-in Alipay user (run on a pool
 * thread, the call blocks).
 */
public class CardReceiver implements Runnable {
    private final Activity activity;
    private final CardReceiveListener listener;

    /** The two screens name the "not installed" and "failed" outcomes differently; both are told. */
    public interface CardReceiveListener {
        void onSuccess();

        void onTimeout();

        /**
         * The defaults chain onNeedInstallAlipay to onAlipayNotInstalled and onFail to onFailure.
         * A listener therefore overrides whichever name its screen uses, and the other name of
         * each pair stays a no-op.
         */
        default void onNeedInstallAlipay() {
            onAlipayNotInstalled();
        }

        default void onAlipayNotInstalled() {
        }

        default void onFail() {
            onFailure();
        }

        default void onFailure() {
        }
    }

    public CardReceiver(Activity activity, String cardType, CardReceiveListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaseOpenAuthModel model = new BaseOpenAuthModel();
        model.setThirdPartyApp(true);
        model.setOpenAuthLogin(true);
        // Both credentials fall back to "" when nothing is stored, so the model is still built and
        // sent even for a user who never signed in.
        model.setAlipayUserId((String) SpUtils.get(activity, "alipayUserId", ""));
        model.setAuthToken((String) SpUtils.get(activity, "alipayToken", ""));
        try {
            OperationResult result = InsideOperationService.getInstance().startAction(activity, model);
            // A null result and every code other than ALIPAY_NOT_INSTALL go to onFail.
            if (result != null && result.getCode() == BusAuthCode.ALIPAY_NOT_INSTALL) {
                listener.onNeedInstallAlipay();
            } else {
                listener.onFail();
            }
        } catch (InsideOperationService.RunInMainThreadException e) {
            listener.onFail();
        }
    }
}
