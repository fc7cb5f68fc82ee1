/*
 * Holds the pay-state reply for a recharge order: its status text, order id and payment
 * transaction id, all plain strings with getters and setters.
 */
package com.raltarex.commonsdk.entity.iccard;

/**
 * The pay state of a recharge order: status "paid" once paid.
 */
public class IcCardRechargeResultCheckBean {
    private String status;
    private String orderId;
    private String payTransaction;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayTransaction() {
        return payTransaction;
    }

    public void setPayTransaction(String payTransaction) {
        this.payTransaction = payTransaction;
    }
}
