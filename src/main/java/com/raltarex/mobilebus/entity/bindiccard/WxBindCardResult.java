/*
 * A read-only result; a missing success reads as false and a missing code as 0.
 */
package com.raltarex.mobilebus.entity.bindiccard;

/**
 * Result of binding a card.
 */
public class WxBindCardResult {
    private int code;
    private String msg;
    private boolean success;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }
}
