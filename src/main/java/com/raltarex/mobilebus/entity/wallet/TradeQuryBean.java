/*
 * Wraps a trade list page request in a body holding account and user ids, a trade type, a date
 * range and paging. Build a BodyBean, then attach it with setBody.
 */
package com.raltarex.mobilebus.entity.wallet;

/**
 * Trade list page request.
 */
public class TradeQuryBean {
    private BodyBean body;

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String accountId;
        /**
         * currentPage and pageSize are ints, unlike the string paging of the order list request.
         * An unset value therefore stays 0 rather than null.
         */
        private int currentPage;
        /**
         * startDate and endDate are free text, and no format or ordering between them is enforced
         * here.
         */
        private String endDate;
        private int pageSize;
        private String startDate;
        private String tradeType;
        private String userId;

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
