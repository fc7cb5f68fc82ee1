/*
 * Read-only pair of a card code and an order number for a paid order. There are no setters, so the
 * values come from outside.
 */
package com.raltarex.mobilebus.entity.nfc;

/**
 * A paid year check order waiting to be written to the card.
 */
public class YearCheckOrderBean {
    private String cardCode;
    private String orderNumber;

    public String getCardCode() {
        return cardCode;
    }

    public String getOrderNumber() {
        return orderNumber;
    }
}
