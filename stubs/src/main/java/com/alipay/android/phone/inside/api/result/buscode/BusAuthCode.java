// Stands in for Alipay inside's BusAuthCode: the outcomes of a bus-code authorisation.
package com.alipay.android.phone.inside.api.result.buscode;

import com.alipay.android.phone.inside.api.result.ResultCode;

public class BusAuthCode extends ResultCode {

    public static final BusAuthCode SUCCESS = new BusAuthCode("SUCCESS");
    public static final BusAuthCode FAILED = new BusAuthCode("FAILED");
    public static final BusAuthCode ALIPAY_NOT_INSTALL = new BusAuthCode("ALIPAY_NOT_INSTALL");
    public static final BusAuthCode ALIPAY_SIGN_ERROR = new BusAuthCode("ALIPAY_SIGN_ERROR");
    public static final BusAuthCode ALIPAY_VERSION_UNMATCH = new BusAuthCode("ALIPAY_VERSION_UNMATCH");

    private BusAuthCode(String value) {
        super(value);
    }
}
