/*
 * Holds a pay-order result: buyer id, order number, pay status and time, a total amount, a trade
 * number and one nested CardOrderTicketBean. Each value is reached only through plain getters and
 * setters. The nested class carries the same fields as BillCheckBean except id, typed as primitive
 * int instead of Integer. Neither class implements Serializable, so passing either to Java
 * serialization throws NotSerializableException.
 */
package com.raltarex.mobilebus.entity.yearcheck;

public class SelectPayOrderBean {

    private String buyerUserId;
    /**
     * The nested ticket is held by reference and stays null until setCardOrderTicket is called, so
     * getCardOrderTicket can return null.
     */
    private CardOrderTicketBean cardOrderTicket;
    /**
     * orderNumber and payStatus exist both here and inside the nested ticket; they are stored
     * separately, so setting one never changes the other.
     */
    private String orderNumber;
    /**
     * payStatus and totalAmount are primitive ints, so unset values read as 0 and can't be told
     * apart from a real 0.
     */
    private int payStatus;
    private String payTime;
    /**
     * totalAmount is a whole int with no unit conversion or rounding in this class.
     */
    private int totalAmount;
    private String tradeNo;

    public String getBuyerUserId() {
        return buyerUserId;
    }

    public CardOrderTicketBean getCardOrderTicket() {
        return cardOrderTicket;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setBuyerUserId(String buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    /**
     * Stores the given reference itself rather than a copy, so later changes made through that
     * object show up here; null is accepted.
     */
    public void setCardOrderTicket(CardOrderTicketBean cardOrderTicket) {
        this.cardOrderTicket = cardOrderTicket;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * Static nested class, so it can be created without an enclosing SelectPayOrderBean. Unlike
     * BillCheckBean it has no id field and uses int in place of Integer, so a missing number
     * becomes 0 here where BillCheckBean would hold null.
     */
    public static class CardOrderTicketBean {

        private String cardCode;
        private String cardOrderNumber;
        private int cardType;
        private int cardUserId;
        /**
         * checkDate, createTime, monthExpireDate, monthStartDate, payTime and writeCardDate are
         * plain Strings; no date parsing or ordering between them is enforced.
         */
        private String checkDate;
        private String createTime;
        private int dataSource;
        private String monthExpireDate;
        private int monthNum;
        private String monthStartDate;
        private int monthTime;
        /**
         * monthlyTicketPrice, payMoney and rechargeMoney are whole ints with no scaling, so
         * callers must agree on the unit.
         */
        private int monthlyTicketPrice;
        private String orderNumber;
        private int orderType;
        private int payMoney;
        private String payOrderNumber;
        private int payStatus;
        private String payTime;
        private int payType;
        private int rechargeMoney;
        private int rechargeType;
        private String writeCardDate;
        /**
         * writeCardFailInfo is the only free-text field besides the codes and dates, and it stays
         * null until set.
         */
        private String writeCardFailInfo;
        private int writeCardStatus;
        private int writeType;

        public String getCardCode() {
            return cardCode;
        }

        public String getCardOrderNumber() {
            return cardOrderNumber;
        }

        public int getCardType() {
            return cardType;
        }

        public int getCardUserId() {
            return cardUserId;
        }

        public String getCheckDate() {
            return checkDate;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getDataSource() {
            return dataSource;
        }

        public String getMonthExpireDate() {
            return monthExpireDate;
        }

        public int getMonthNum() {
            return monthNum;
        }

        public String getMonthStartDate() {
            return monthStartDate;
        }

        public int getMonthTime() {
            return monthTime;
        }

        public int getMonthlyTicketPrice() {
            return monthlyTicketPrice;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public int getOrderType() {
            return orderType;
        }

        public int getPayMoney() {
            return payMoney;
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

        public int getRechargeMoney() {
            return rechargeMoney;
        }

        public int getRechargeType() {
            return rechargeType;
        }

        public String getWriteCardDate() {
            return writeCardDate;
        }

        public String getWriteCardFailInfo() {
            return writeCardFailInfo;
        }

        public int getWriteCardStatus() {
            return writeCardStatus;
        }

        public int getWriteType() {
            return writeType;
        }

        /**
         * The setters each assign one field with no checks; the reference-typed ones accept null.
         */
        public void setCardCode(String cardCode) {
            this.cardCode = cardCode;
        }

        public void setCardOrderNumber(String cardOrderNumber) {
            this.cardOrderNumber = cardOrderNumber;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public void setCardUserId(int cardUserId) {
            this.cardUserId = cardUserId;
        }

        public void setCheckDate(String checkDate) {
            this.checkDate = checkDate;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDataSource(int dataSource) {
            this.dataSource = dataSource;
        }

        public void setMonthExpireDate(String monthExpireDate) {
            this.monthExpireDate = monthExpireDate;
        }

        public void setMonthNum(int monthNum) {
            this.monthNum = monthNum;
        }

        public void setMonthStartDate(String monthStartDate) {
            this.monthStartDate = monthStartDate;
        }

        public void setMonthTime(int monthTime) {
            this.monthTime = monthTime;
        }

        public void setMonthlyTicketPrice(int monthlyTicketPrice) {
            this.monthlyTicketPrice = monthlyTicketPrice;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setPayMoney(int payMoney) {
            this.payMoney = payMoney;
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

        public void setRechargeMoney(int rechargeMoney) {
            this.rechargeMoney = rechargeMoney;
        }

        public void setRechargeType(int rechargeType) {
            this.rechargeType = rechargeType;
        }

        public void setWriteCardDate(String writeCardDate) {
            this.writeCardDate = writeCardDate;
        }

        public void setWriteCardFailInfo(String writeCardFailInfo) {
            this.writeCardFailInfo = writeCardFailInfo;
        }

        public void setWriteCardStatus(int writeCardStatus) {
            this.writeCardStatus = writeCardStatus;
        }

        public void setWriteType(int writeType) {
            this.writeType = writeType;
        }

    }
}
