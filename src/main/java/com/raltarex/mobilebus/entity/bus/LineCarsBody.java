/*
 * Describes one line, direction and stop position for a real-time car query. Only lineId,
 * siteOrder and upDown can be read back; carNum and siteRoad are set but have no getters.
 */
package com.raltarex.mobilebus.entity.bus;

/**
 * One line, direction and stop of a real-time car query.
 */
public class LineCarsBody {
    private int carNum;
    private int lineId;
    /**
     * siteOrder and siteRoad are separate ints, and nothing here ties their values together.
     */
    private int siteOrder;
    private int siteRoad;
    private int upDown;

    public int getLineId() {
        return lineId;
    }

    public int getSiteOrder() {
        return siteOrder;
    }

    public int getUpDown() {
        return upDown;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public void setSiteOrder(int siteOrder) {
        this.siteOrder = siteOrder;
    }

    public void setSiteRoad(int siteRoad) {
        this.siteRoad = siteRoad;
    }

    public void setUpDown(int upDown) {
        this.upDown = upDown;
    }
}
