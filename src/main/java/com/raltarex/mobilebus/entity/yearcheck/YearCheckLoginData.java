/*
 * Mutable pair of an int cardUserId, which is 0 until set, and a String token, which is null until
 * set, with plain getters and setters.
 */
package com.raltarex.mobilebus.entity.yearcheck;

public class YearCheckLoginData {

    private int cardUserId;
    private String token;

    public int getCardUserId() {
        return cardUserId;
    }

    public String getToken() {
        return token;
    }

    public void setCardUserId(int cardUserId) {
        this.cardUserId = cardUserId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
