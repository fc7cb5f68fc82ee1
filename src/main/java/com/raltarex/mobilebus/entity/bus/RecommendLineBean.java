package com.raltarex.mobilebus.entity.bus;

/**
 * Describes one recommended line with its begin and end sites, a site of interest, region names
 * and line-level numbers such as status, direction and sort order. All accessors pass values
 * through unchanged, so the bean keeps no rule between its fields.
 */
public class RecommendLineBean {

    /**
     * beginSite and endSite hold names as strings, while the single site is held both by siteId
     * and by siteName.
     */
    private String beginSite;
    /**
     * beginTime and endTime are typed as Object, so they can hold values of any type and readers
     * must check the runtime type before casting.
     */
    private Object beginTime;
    private String city;
    private String country;
    private String endSite;
    private Object endTime;
    /**
     * lineId and siteId are ints, so an unset id reads as 0.
     */
    private int lineId;
    private String lineName;
    private String lineType;
    /**
     * province, city and country are independent strings; nothing here checks that they agree.
     */
    private String province;
    private int siteId;
    private String siteName;
    private int status;
    /**
     * upDown, status and viewSort are int codes stored as given, with no range check.
     */
    private int upDown;
    private int viewSort;

    public String getBeginSite() {
        return beginSite;
    }

    public Object getBeginTime() {
        return beginTime;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getEndSite() {
        return endSite;
    }

    public Object getEndTime() {
        return endTime;
    }

    public int getLineId() {
        return lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public String getLineType() {
        return lineType;
    }

    public String getProvince() {
        return province;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public int getStatus() {
        return status;
    }

    public int getUpDown() {
        return upDown;
    }

    public int getViewSort() {
        return viewSort;
    }

    public void setBeginSite(String beginSite) {
        this.beginSite = beginSite;
    }

    public void setBeginTime(Object beginTime) {
        this.beginTime = beginTime;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEndSite(String endSite) {
        this.endSite = endSite;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpDown(int upDown) {
        this.upDown = upDown;
    }

    public void setViewSort(int viewSort) {
        this.viewSort = viewSort;
    }
}
