// Stands in for Alipay inside's InsideOperationService: Alipay is not installed here, so nothing is ever authorised.
package com.alipay.android.phone.inside.service;

import android.content.Context;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.buscode.BusAuthCode;

public class InsideOperationService {

    private static final InsideOperationService INSTANCE = new InsideOperationService();

    public static InsideOperationService getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores context and model, unlike Alipay's service; always ALIPAY_NOT_INSTALL, null payload.
     */
    public OperationResult startAction(Context context, BaseOpenAuthModel model) throws RunInMainThreadException {
        return new OperationResult(BusAuthCode.ALIPAY_NOT_INSTALL, null);
    }

    public static class RunInMainThreadException extends Exception {
    }
}
