/*
 * Holds one page of order results. total, page and pageSize describe the paging, totalAmount is
 * text, resultCode and resultMessage report the outcome, and orders lists entries of the nested
 * OrdersBean. The class does no arithmetic and no consistency checks between these fields; for
 * example, nothing ties orders.size() to pageSize or total, so callers read exactly what was set.
 */
package com.raltarex.mobilebus.entity.paySys;

import java.util.List;

/**
 * 订单实体类
 */

public class OrderResultBean {

    /**
     * total, page and pageSize are primitive ints that default to 0, so a missing value cannot be
     * told apart from a real zero.
     */
    private int total;
    private int page;
    private int pageSize;
    /**
     * totalAmount is a String while each OrdersBean.transAmount is an int, so comparing or summing
     * them needs an explicit conversion by the caller.
     */
    private String totalAmount;
    private String resultMessage;
    private String resultCode;
    /**
     * orders is null until setOrders runs, and it is returned by reference, not copied.
     */
    private List<OrdersBean> orders;

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public int getTotal() {
        return total;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * One order entry: busTime, createTime, payTime and orderId are longs, the status, consume
     * type, name, number and description are strings, and slot and transAmount are ints. None of
     * these values are converted or validated here.
     */
    public static class OrdersBean {

        private long busTime;
        private String consumeType;
        private long createTime;
        private String orderDesc;
        private long orderId;
        private String orderName;
        private String orderNo;
        private String orderStatus;
        private long payTime;
        private int slot;
        /**
         * transAmount is an int, so this field holds only whole numbers and has no fractional
         * part.
         */
        private int transAmount;

        public long getBusTime() {
            return busTime;
        }

        public String getConsumeType() {
            return consumeType;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getOrderDesc() {
            return orderDesc;
        }

        public long getOrderId() {
            return orderId;
        }

        public String getOrderName() {
            return orderName;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public long getPayTime() {
            return payTime;
        }

        public int getSlot() {
            return slot;
        }

        public int getTransAmount() {
            return transAmount;
        }

        public void setBusTime(long busTime) {
            this.busTime = busTime;
        }

        public void setConsumeType(String consumeType) {
            this.consumeType = consumeType;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setOrderDesc(String orderDesc) {
            this.orderDesc = orderDesc;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public void setSlot(int slot) {
            this.slot = slot;
        }

        public void setTransAmount(int transAmount) {
            this.transAmount = transAmount;
        }
    }
}
