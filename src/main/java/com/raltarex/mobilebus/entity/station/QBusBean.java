/*
 * Pairs an eagerly created head with a body holding three strings: aspect, cityId and lineCode.
 */
package com.raltarex.mobilebus.entity.station;

import com.raltarex.mobilebus.entity.HeadBean;

public class QBusBean {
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
     * All three fields are unvalidated strings, and any field left unset reads as null.
     */
    public static class BodyBean {
        /**
         * A String here, while QLineResult.LineInfosBean stores aspect as Object, so moving a
         * value between them needs an explicit conversion.
         */
        private String aspect;
        private String cityId;
        private String lineCode;

        public String getAspect() {
            return aspect;
        }

        public String getCityId() {
            return cityId;
        }

        public String getLineCode() {
            return lineCode;
        }

        public void setAspect(String aspect) {
            this.aspect = aspect;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setLineCode(String lineCode) {
            this.lineCode = lineCode;
        }
    }
}
