/*
 * Holds one order record as plain mutable state: each of its twenty-two private fields has a
 * public getter and setter that read or overwrite it directly, with no validation, derivation or
 * cross-field checks. Nothing ties the fields together, so totals, status codes and site names
 * stay whatever the last caller set. Fields never set keep Java defaults: null for the strings,
 * zero for the ints and false for the boolean.
 */
package com.raltarex.mobilebus.entity.rural;

public class OrderCalculateResultBean {
    /**
     * Times are kept as raw strings and never parsed here, so whatever format is passed to the
     * setter is stored unchanged and read back unchanged.
     */
    private String createTime;
    private int endSiteId;
    private String endSiteName;
    /**
     * Amounts such as fares, safeMoney and totalPrice are ints, so they hold whole numbers only.
     * Nothing in this class computes totalPrice from the other amounts: setting fares to 5 and
     * peopleNum to 3 leaves totalPrice at 0 until it is set.
     */
    private int fares;
    private int id;
    private String orderNumber;
    /**
     * Status and type fields are bare int codes with no range check, and an unset one reads as 0,
     * which cannot be told apart from an explicit 0.
     */
    private int orderStatus;
    private String payOrderNumber;
    private int payStatus;
    private String payTime;
    private int payType;
    private int peopleNum;
    private int recruitId;
    private int safeMoney;
    private String serialNumber;
    private int startSiteId;
    private String startSiteName;
    /**
     * Kept beside the int id with no link between them, so setting one never updates the other.
     */
    private String stringId;
    private int totalPrice;
    private String userId;
    private String userName;
    /**
     * Reads false until setCommentsStatus is called.
     */
    private boolean commentsStatus;

    /**
     * Uses the is prefix rather than get, the JavaBeans naming for a boolean property, so tools
     * that follow that convention pair it with setCommentsStatus.
     */
    public boolean isCommentsStatus() {
        return commentsStatus;
    }

    public void setCommentsStatus(boolean commentsStatus) {
        this.commentsStatus = commentsStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getEndSiteId() {
        return endSiteId;
    }

    public String getEndSiteName() {
        return endSiteName;
    }

    public int getFares() {
        return fares;
    }

    public int getId() {
        return id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getPayOrderNumber() {
        return payOrderNumber;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getPayType() {
        return payType;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public int getRecruitId() {
        return recruitId;
    }

    public int getSafeMoney() {
        return safeMoney;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getStartSiteId() {
        return startSiteId;
    }

    public String getStartSiteName() {
        return startSiteName;
    }

    public String getStringId() {
        return stringId;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndSiteId(int endSiteId) {
        this.endSiteId = endSiteId;
    }

    public void setEndSiteName(String endSiteName) {
        this.endSiteName = endSiteName;
    }

    public void setFares(int fares) {
        this.fares = fares;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public void setRecruitId(int recruitId) {
        this.recruitId = recruitId;
    }

    public void setSafeMoney(int safeMoney) {
        this.safeMoney = safeMoney;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStartSiteId(int startSiteId) {
        this.startSiteId = startSiteId;
    }

    public void setStartSiteName(String startSiteName) {
        this.startSiteName = startSiteName;
    }

    public void setStringId(String stringId) {
        this.stringId = stringId;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
