/*
 * Builds the SMS request from a head and a body that are set separately; the body holds the client
 * IP, phone, template code and a data object.
 */
package com.raltarex.mobilebus.entity;

/**
 * Request to send an SMS verification code.
 */
public class SmsSendBean {
    private BodyBean body;
    private HeadBean head;

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    public static class BodyBean {
        private String clientIp;
        /**
         * An empty DataBean is written as {}; left null, a default Gson leaves it out.
         */
        private DataBean data;
        private String phone;
        private String templateCode;

        public void setClientIp(String clientIp) {
            this.clientIp = clientIp;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setTemplateCode(String templateCode) {
            this.templateCode = templateCode;
        }

        /**
         * Template parameters; none are sent.
         */
        public static class DataBean {
        }
    }
}
