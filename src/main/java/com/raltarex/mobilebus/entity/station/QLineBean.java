/*
 * Pairs an eagerly created head with a body holding a cityId and a lineCode, both strings.
 */
package com.raltarex.mobilebus.entity.station;

import com.raltarex.mobilebus.entity.HeadBean;

public class QLineBean {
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
     * No constructor sets the fields, so a body created with new and no setter calls has both
     * values null.
     */
    public static class BodyBean {
        private String cityId;
        private String lineCode;

        public String getCityId() {
            return cityId;
        }

        public String getLineCode() {
            return lineCode;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setLineCode(String lineCode) {
            this.lineCode = lineCode;
        }
    }
}
