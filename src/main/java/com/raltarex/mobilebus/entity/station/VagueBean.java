/*
 * Pairs an eagerly created head with a body that holds a single keyWord string.
 */
package com.raltarex.mobilebus.entity.station;

import com.raltarex.mobilebus.entity.HeadBean;

public class VagueBean {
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

    public static class BodyBean {
        /**
         * Reads null when unset. Nothing here trims the value or rejects an empty string, so it is
         * stored exactly as given.
         */
        private String keyWord;

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }
    }
}
