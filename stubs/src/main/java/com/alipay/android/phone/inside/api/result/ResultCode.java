// Stands in for Alipay inside's ResultCode: the outcome of an operation.
package com.alipay.android.phone.inside.api.result;

public class ResultCode {

    private final String value;

    protected ResultCode(String value) {
        this.value = value;
    }
}
