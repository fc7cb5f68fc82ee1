/*
 * Groups a user's id and name, a pay type, a recruitId, start and end view-sort positions and a
 * list of VillagesOrderCustomersBean entries, each set and read through plain accessors.
 */
package com.raltarex.mobilebus.entity.rural;

import java.util.List;

public class TravelOrderParam {
    private int endViewSort;
    private int payType;
    private int recruitId;
    /**
     * startViewSort and endViewSort are independent ints: nothing here checks that start is below
     * end or that either is non-negative.
     */
    private int startViewSort;
    private String userId;
    private String userName;
    /**
     * Null until set. The setter keeps the caller's list and the getter returns that same object,
     * so changes made through either side show in both.
     */
    private List<VillagesOrderCustomersBean> villagesOrderCustomers;

    public int getEndViewSort() {
        return endViewSort;
    }

    public int getPayType() {
        return payType;
    }

    public int getRecruitId() {
        return recruitId;
    }

    public int getStartViewSort() {
        return startViewSort;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public List<VillagesOrderCustomersBean> getVillagesOrderCustomers() {
        return villagesOrderCustomers;
    }

    public void setEndViewSort(int endViewSort) {
        this.endViewSort = endViewSort;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setRecruitId(int recruitId) {
        this.recruitId = recruitId;
    }

    public void setStartViewSort(int startViewSort) {
        this.startViewSort = startViewSort;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVillagesOrderCustomers(List<VillagesOrderCustomersBean> villagesOrderCustomers) {
        this.villagesOrderCustomers = villagesOrderCustomers;
    }
}
