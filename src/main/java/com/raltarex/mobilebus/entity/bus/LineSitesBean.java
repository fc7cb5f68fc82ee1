/*
 * Holds one bus line with its site list and line-level numbers such as status, direction and sort
 * order, plus a CollectionType marker kept beside them. Every accessor reads or writes its field
 * unchanged, so no value is checked or converted here.
 */
package com.raltarex.mobilebus.entity.bus;

import java.util.List;

public class LineSitesBean {

    /**
     * Numeric fields left unset read as 0, which cannot be told apart from a real 0 value.
     */
    private int endSiteId;
    private String endSiteName;
    private int lineId;
    private String lineName;
    private String lineType;
    /**
     * Null until setSiteDtos is called; the getter returns the stored list itself, so changes made
     * through it are seen by this bean.
     */
    private List<SiteDtosBean> siteDtos;
    private int siteId;
    private String siteName;
    private int status;
    private int upDown;
    private int viewSort;
    /**
     * Starts as the text no rather than null, so a bean never given a value still reports no. The
     * field name starts with a capital letter, which is why setCollectionType assigns it without
     * this.
     */
    private String CollectionType = "no";

    public String getCollectionType() {
        return CollectionType;
    }

    public int getEndSiteId() {
        return endSiteId;
    }

    public String getEndSiteName() {
        return endSiteName;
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

    public List<SiteDtosBean> getSiteDtos() {
        return siteDtos;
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

    public void setCollectionType(String collectionType) {
        CollectionType = collectionType;
    }

    public void setEndSiteId(int endSiteId) {
        this.endSiteId = endSiteId;
    }

    public void setEndSiteName(String endSiteName) {
        this.endSiteName = endSiteName;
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

    public void setSiteDtos(List<SiteDtosBean> siteDtos) {
        this.siteDtos = siteDtos;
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
