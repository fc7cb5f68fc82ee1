/*
 * Collects an urge request: the user, the line and its direction, the boarding stop, the
 * destination stop, and the position as latitude and longitude text. Every field is set through a
 * setter and none has a getter. Unset strings stay null and unset ints stay 0.
 */
package com.raltarex.mobilebus.entity.bus;

/**
 * Request to urge a bus on a line.
 */
public class BusUrgeAddBean {
    /**
     * Stop ids are ints and stop names are text. Each id and name pair is set separately, with no
     * check that they match.
     */
    private int destinationSiteId;
    private String destinationSiteName;
    /**
     * Latitude and longitude travel as strings here, not as numbers.
     */
    private String latitude;
    private int lineId;
    private String lineName;
    private String longitude;
    private int siteId;
    private String siteName;
    private int upDown;
    private String userId;
    private String userName;

    public void setDestinationSiteId(int destinationSiteId) {
        this.destinationSiteId = destinationSiteId;
    }

    public void setDestinationSiteName(String destinationSiteName) {
        this.destinationSiteName = destinationSiteName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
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
