/*
 * Wraps a SearchModelBean together with paging and ordering values, so one object carries both the
 * criteria and how results are to be paged.
 */
package com.raltarex.mobilebus.entity.rural;

public class SelectOrderBean {
    private String orderBy;
    /**
     * page, rows and seekLimit are plain ints with no bound check, so 0 or negative values are
     * stored as given.
     */
    private int page;
    private int rows;
    /**
     * Starts null, so reading its fields through getSearchModel before it is set throws a
     * NullPointerException.
     */
    private SearchModelBean searchModel;
    private int seekLimit;

    public String getOrderBy() {
        return orderBy;
    }

    public int getPage() {
        return page;
    }

    public int getRows() {
        return rows;
    }

    public SearchModelBean getSearchModel() {
        return searchModel;
    }

    public int getSeekLimit() {
        return seekLimit;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setSearchModel(SearchModelBean searchModel) {
        this.searchModel = searchModel;
    }

    public void setSeekLimit(int seekLimit) {
        this.seekLimit = seekLimit;
    }
}
