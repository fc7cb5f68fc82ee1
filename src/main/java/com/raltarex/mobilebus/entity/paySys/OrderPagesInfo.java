/*
 * Wraps an order list page request in a body object. Build a BodyBean with its setters, then
 * attach it with setBody. Every BodyBean field is a string, including page and pageSize, so
 * numbers must be turned into text before they are set.
 */
package com.raltarex.mobilebus.entity.paySys;

/**
 * Order list page request.
 */
public class OrderPagesInfo {
    private BodyBean body;

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Static nested class, so it can be created without an instance of the outer request.
     */
    public static class BodyBean {
        private String consumeType;
        private String orderDate;
        private String orderStatus;
        /**
         * Any paging field that is never set stays null.
         */
        private String page;
        private String pageSize;
        private String userId;

        public void setConsumeType(String consumeType) {
            this.consumeType = consumeType;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
