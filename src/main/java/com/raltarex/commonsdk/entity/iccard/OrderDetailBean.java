/*
 * Serializable, so it can go into an Intent or Bundle as an extra; it has setters only. amount and
 * slot are Integer rather than int, so they can stay null when unset.
 */
package com.raltarex.commonsdk.entity.iccard;

import java.io.Serializable;

/**
 * A paid recharge handed back to the NFC write: order, payment, card, amount and slot.
 */
public class OrderDetailBean implements Serializable {
    private String id;
    private String payTransaction;
    private String cardNo;
    private Integer amount;
    private Integer slot;

    public void setId(String id) {
        this.id = id;
    }

    public void setPayTransaction(String payTransaction) {
        this.payTransaction = payTransaction;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setSlot(Integer slot) {
        this.slot = slot;
    }
}
