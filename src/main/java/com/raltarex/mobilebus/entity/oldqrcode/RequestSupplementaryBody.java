/*
 * Bundles a certificate number and a user ID with a list of OrderInfo entries to form a
 * supplementary-order request.
 */
package com.raltarex.mobilebus.entity.oldqrcode;

import java.util.ArrayList;

/**
 * 补单实体类
 */

public class RequestSupplementaryBody {

    private int certNo; // 证书编号
    private String platformUserId;   // 用户ID
    /**
     * The list is held by reference: getOrderinfo returns the same ArrayList that was set, so
     * changes made through either side are shared. The field stays null until setOrderinfo runs.
     */
    private ArrayList<OrderInfo> orderinfo; ///< 欠费列表

    public int getCertNo() {
        return certNo;
    }

    public ArrayList<OrderInfo> getOrderinfo() {
        return orderinfo;
    }

    public String getPlatformUserId() {
        return platformUserId;
    }

    public void setCertNo(int certNo) {
        this.certNo = certNo;
    }

    public void setOrderinfo(ArrayList<OrderInfo> orderinfo) {
        this.orderinfo = orderinfo;
    }

    public void setPlatformUserId(String platformUserId) {
        this.platformUserId = platformUserId;
    }
}
