/*
 * Carries five independently settable order criteria with plain accessors and no checks on any
 * value.
 */
package com.raltarex.mobilebus.entity.rural;

public class SearchModelBean {
    private String orderNumber;
    /**
     * The int fields cannot be absent: an unset orderStatus or payType reads as 0, while the unset
     * strings read as null. A reader therefore cannot tell "not given" from 0 for the ints.
     */
    private int  orderStatus;
    private String  payOrderNumber;
    private int payType;
    private  String userId;

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getPayOrderNumber() {
        return payOrderNumber;
    }

    public int getPayType() {
        return payType;
    }

    public String getUserId() {
        return userId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayOrderNumber(String payOrderNumber) {
        this.payOrderNumber = payOrderNumber;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
