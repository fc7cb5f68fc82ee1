/*
 * Serializable result of a recharge write; it exposes only the card number, through a getter.
 */
package com.raltarex.mobilebus.entity.nfc;

import java.io.Serializable;

/**
 * Result of writing a recharge to the card.
 */
public class NfcRechargeResult implements Serializable {
    private String cardNo;

    public String getCardNo() {
        return cardNo;
    }
}
