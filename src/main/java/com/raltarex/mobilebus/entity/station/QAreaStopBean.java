/*
 * Pairs an eagerly created head with a body that carries a single cityId string.
 */
package com.raltarex.mobilebus.entity.station;

import com.raltarex.mobilebus.entity.HeadBean;

public class QAreaStopBean {
    private BodyBean body;
    /**
     * Initialised at construction, so getHead is non-null on a new instance, though setHead(null)
     * can still clear it.
     */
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

    public static class BodyBean {
        private String cityId;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }
    }
}
