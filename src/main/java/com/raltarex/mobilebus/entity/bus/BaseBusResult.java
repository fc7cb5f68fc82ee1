/*
 * A generic envelope; data must be parsed with a parameterized type, otherwise Gson fills it with
 * maps.
 */
package com.raltarex.mobilebus.entity.bus;

/**
 * Bus service result; code 200 means success.
 */
public class BaseBusResult<T> {
    private int code;
    private T data;
    private String msg;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
