package com.raltarex.mobilebus.entity.bus;

/**
 * Gathers the fields of one report to add: what happened and when, an image link, the line and
 * site it concerns with a direction, a location string and the reporting user. It only stores
 * values, and every setter assigns its argument unchanged.
 */
public class ReportInfoAddBean {

    private String details;
    private String errorType;
    /**
     * happenTime is kept as a string in whatever form it is set; nothing here formats or validates
     * it.
     */
    private String happenTime;
    private String imageUrl;
    private String infoType;
    private String lineArea;
    /**
     * lineId and siteId are ints that read 0 when unset, while lineName and siteName are separate
     * strings not derived from them.
     */
    private int lineId;
    private String lineName;
    /**
     * The location is kept as one string; this class neither splits nor checks it.
     */
    private String lonLat;
    private int siteId;
    private String siteName;
    /**
     * upDown is an int stored as given, with no range check.
     */
    private int upDown;
    /**
     * userId is a string, unlike the int line and site ids.
     */
    private String userId;
    private String userName;

    public String getDetails() {
        return details;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInfoType() {
        return infoType;
    }

    public String getLineArea() {
        return lineArea;
    }

    public int getLineId() {
        return lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public String getLonLat() {
        return lonLat;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public int getUpDown() {
        return upDown;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public void setHappenTime(String happenTime) {
        this.happenTime = happenTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public void setLineArea(String lineArea) {
        this.lineArea = lineArea;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setLonLat(String lonLat) {
        this.lonLat = lonLat;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setUpDown(int upDown) {
        this.upDown = upDown;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
