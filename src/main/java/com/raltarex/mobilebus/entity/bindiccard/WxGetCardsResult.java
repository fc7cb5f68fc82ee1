/*
 * A read-only list result; data is null when its key is absent, so a missing list differs from an
 * empty one. Each entry carries only a card number.
 */
package com.raltarex.mobilebus.entity.bindiccard;

import java.util.List;

/**
 * The user's cards.
 */
public class WxGetCardsResult {
    private int code;
    private List<DataBean> data;
    private String msg;
    private boolean success;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataBean {
        private String cardNo;

        public String getCardNo() {
            return cardNo;
        }
    }
}
