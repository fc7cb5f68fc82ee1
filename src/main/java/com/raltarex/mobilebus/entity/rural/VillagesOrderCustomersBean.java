/*
 * Write-only holder for one passenger of an order: name, phone, ID card number, creation time and
 * a safeStatus flag. It has no getters, so nothing in this class reads the values back. safeStatus
 * starts false.
 */
package com.raltarex.mobilebus.entity.rural;

/**
 * A passenger of an order.
 */
public class VillagesOrderCustomersBean {
    private String createTime;
    private String idCard;
    private String name;
    private String phone;
    private boolean safeStatus;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSafeStatus(boolean safeStatus) {
        this.safeStatus = safeStatus;
    }
}
