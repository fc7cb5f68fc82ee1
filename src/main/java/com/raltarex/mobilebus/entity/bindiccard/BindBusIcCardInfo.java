/*
 * A read-only card record filled from JSON. status is a primitive, so a response without it reads
 * as 0, which is not one of the listed values; discount_area is null when absent.
 */
package com.raltarex.mobilebus.entity.bindiccard;

import java.util.List;

/**
 * Bound bus IC card; status -1 rejected, 1 in review, 2 approved.
 */
public class BindBusIcCardInfo {
    private String card_no;
    private List<String> discount_area;
    private String img;
    private String msg;
    private int status;

    public String getCard_no() {
        return card_no;
    }

    public List<String> getDiscount_area() {
        return discount_area;
    }

    public String getImg() {
        return img;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }
}
