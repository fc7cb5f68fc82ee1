// Stands in for Alipay inside's OperationResult: a result code and its payload.
package com.alipay.android.phone.inside.api.result;

import com.google.gson.Gson;

public class OperationResult {

    private final ResultCode code;
    private final String result;

    public OperationResult(ResultCode code, String result) {
        this.code = code;
        this.result = result;
    }

    public ResultCode getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
