/*
 * Carries one record of 26 values: strings for codes, order numbers and dates, and boxed Integers
 * for types, statuses, counts and amounts. The only way to build one is the all-argument
 * constructor, and each field can then be changed through its setter. Being Serializable with only
 * String and Integer fields, the whole object can go through Java serialization. toString prints
 * every field, id and writeCardFailInfo included, in declaration order. Nothing in the class
 * parses, validates or relates one field to another.
 */
package com.raltarex.mobilebus.entity.yearcheck;

import java.io.Serializable;

public class BillCheckBean implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing this value makes previously serialized
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 7566968926928981841L;

    private String cardCode;
    private String cardOrderNumber;
    /**
     * The numeric fields are Integer rather than int, so each can be null; unboxing a null one
     * into an int, for example int t = getCardType(), throws NullPointerException.
     */
    private Integer cardType;
    private Integer cardUserId;
    /**
     * Date and time fields such as checkDate, createTime, payTime and writeCardDate are plain
     * Strings; their format is neither parsed nor checked here.
     */
    private String checkDate;
    private String createTime;
    private Integer dataSource;
    private String id;
    private String monthExpireDate;
    private Integer monthNum;
    private String monthStartDate;
    private Integer monthTime;
    /**
     * monthlyTicketPrice, payMoney and rechargeMoney are whole Integers with no scaling or
     * rounding applied in this class, so callers must agree on the unit.
     */
    private Integer monthlyTicketPrice;
    private String orderNumber;
    private Integer orderType;
    private Integer payMoney;
    private String payOrderNumber;
    private Integer payStatus;
    private String payTime;
    private Integer payType;
    private Integer rechargeMoney;
    private Integer rechargeType;
    private String writeCardDate;
    private String writeCardFailInfo;
    private Integer writeCardStatus;
    private Integer writeType;

    /**
     * Takes all 26 fields in declaration order, and because it is the only constructor Java
     * supplies no no-arg one, so every instance must come through it. Adjacent parameters often
     * share a type, so swapped arguments still compile: passing createTime in the checkDate slot,
     * or payType in the payStatus slot, gives a wrong object without any error.
     */
    public BillCheckBean(String cardCode, String cardOrderNumber, Integer cardType, Integer cardUserId,
                         String checkDate, String createTime, Integer dataSource, String id, String monthExpireDate,
                         Integer monthNum, String monthStartDate, Integer monthTime, Integer monthlyTicketPrice,
                         String orderNumber, Integer orderType, Integer payMoney, String payOrderNumber,
                         Integer payStatus, String payTime, Integer payType, Integer rechargeMoney, Integer rechargeType,
                         String writeCardDate, String writeCardFailInfo, Integer writeCardStatus, Integer writeType) {
        // Each argument is stored as given, with null accepted for every field since all
        // parameters are reference types.
        this.cardCode = cardCode;
        this.cardOrderNumber = cardOrderNumber;
        this.cardType = cardType;
        this.cardUserId = cardUserId;
        this.checkDate = checkDate;
        this.createTime = createTime;
        this.dataSource = dataSource;
        this.id = id;
        this.monthExpireDate = monthExpireDate;
        this.monthNum = monthNum;
        this.monthStartDate = monthStartDate;
        this.monthTime = monthTime;
        this.monthlyTicketPrice = monthlyTicketPrice;
        this.orderNumber = orderNumber;
        this.orderType = orderType;
        this.payMoney = payMoney;
        this.payOrderNumber = payOrderNumber;
        this.payStatus = payStatus;
        this.payTime = payTime;
        this.payType = payType;
        this.rechargeMoney = rechargeMoney;
        this.rechargeType = rechargeType;
        this.writeCardDate = writeCardDate;
        this.writeCardFailInfo = writeCardFailInfo;
        this.writeCardStatus = writeCardStatus;
        this.writeType = writeType;
    }

    public String getCardCode() {
        return cardCode;
    }

    public String getCardOrderNumber() {
        return cardOrderNumber;
    }

    public Integer getCardType() {
        return cardType;
    }

    public Integer getCardUserId() {
        return cardUserId;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getDataSource() {
        return dataSource;
    }

    public String getId() {
        return id;
    }

    public String getMonthExpireDate() {
        return monthExpireDate;
    }

    public Integer getMonthNum() {
        return monthNum;
    }

    public String getMonthStartDate() {
        return monthStartDate;
    }

    public Integer getMonthTime() {
        return monthTime;
    }

    public Integer getMonthlyTicketPrice() {
        return monthlyTicketPrice;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public Integer getPayMoney() {
        return payMoney;
    }

    public String getPayOrderNumber() {
        return payOrderNumber;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public Integer getPayType() {
        return payType;
    }

    public Integer getRechargeMoney() {
        return rechargeMoney;
    }

    public Integer getRechargeType() {
        return rechargeType;
    }

    public String getWriteCardDate() {
        return writeCardDate;
    }

    public String getWriteCardFailInfo() {
        return writeCardFailInfo;
    }

    public Integer getWriteCardStatus() {
        return writeCardStatus;
    }

    public Integer getWriteType() {
        return writeType;
    }

    /**
     * Setters overwrite one field at a time after construction; no other field is updated or
     * rechecked when one changes.
     */
    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public void setCardOrderNumber(String cardOrderNumber) {
        this.cardOrderNumber = cardOrderNumber;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public void setCardUserId(Integer cardUserId) {
        this.cardUserId = cardUserId;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataSource(Integer dataSource) {
        this.dataSource = dataSource;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMonthExpireDate(String monthExpireDate) {
        this.monthExpireDate = monthExpireDate;
    }

    public void setMonthNum(Integer monthNum) {
        this.monthNum = monthNum;
    }

    public void setMonthStartDate(String monthStartDate) {
        this.monthStartDate = monthStartDate;
    }

    public void setMonthTime(Integer monthTime) {
        this.monthTime = monthTime;
    }

    public void setMonthlyTicketPrice(Integer monthlyTicketPrice) {
        this.monthlyTicketPrice = monthlyTicketPrice;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public void setPayMoney(Integer payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayOrderNumber(String payOrderNumber) {
        this.payOrderNumber = payOrderNumber;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setRechargeMoney(Integer rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public void setRechargeType(Integer rechargeType) {
        this.rechargeType = rechargeType;
    }

    public void setWriteCardDate(String writeCardDate) {
        this.writeCardDate = writeCardDate;
    }

    public void setWriteCardFailInfo(String writeCardFailInfo) {
        this.writeCardFailInfo = writeCardFailInfo;
    }

    public void setWriteCardStatus(Integer writeCardStatus) {
        this.writeCardStatus = writeCardStatus;
    }

    public void setWriteType(Integer writeType) {
        this.writeType = writeType;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, with String fields wrapped in single quotes and
        // Integer fields bare. A null String prints as 'null' in quotes, while a null Integer
        // prints as null. For example, cardCode "A1" with cardType null gives
        // BillCheckBean{cardCode='A1', ..., cardType=null, ...}.
        return "BillCheckBean{" +
                "cardCode='" + cardCode + '\'' +
                ", cardOrderNumber='" + cardOrderNumber + '\'' +
                ", cardType=" + cardType +
                ", cardUserId=" + cardUserId +
                ", checkDate='" + checkDate + '\'' +
                ", createTime='" + createTime + '\'' +
                ", dataSource=" + dataSource +
                ", id='" + id + '\'' +
                ", monthExpireDate='" + monthExpireDate + '\'' +
                ", monthNum=" + monthNum +
                ", monthStartDate='" + monthStartDate + '\'' +
                ", monthTime=" + monthTime +
                ", monthlyTicketPrice=" + monthlyTicketPrice +
                ", orderNumber='" + orderNumber + '\'' +
                ", orderType=" + orderType +
                ", payMoney=" + payMoney +
                ", payOrderNumber='" + payOrderNumber + '\'' +
                ", payStatus=" + payStatus +
                ", payTime='" + payTime + '\'' +
                ", payType=" + payType +
                ", rechargeMoney=" + rechargeMoney +
                ", rechargeType=" + rechargeType +
                ", writeCardDate='" + writeCardDate + '\'' +
                ", writeCardFailInfo='" + writeCardFailInfo + '\'' +
                ", writeCardStatus=" + writeCardStatus +
                ", writeType=" + writeType +
                '}';
    }
}
