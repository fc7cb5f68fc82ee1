/*
 * Pairs a head, created when the object is built, with a body that stays null until setBody is
 * called.
 */
package com.raltarex.mobilebus.entity.station;

import com.raltarex.mobilebus.entity.HeadBean;

public class CityCodeBean {
    private BodyBean body;
    private HeadBean head = new HeadBean();

    public BodyBean getBody() {
        return body;
    }

    public HeadBean getHead() {
        return head;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    /**
     * Declares no fields, so an instance carries no data of its own.
     */
    public static class BodyBean {
    }
}
