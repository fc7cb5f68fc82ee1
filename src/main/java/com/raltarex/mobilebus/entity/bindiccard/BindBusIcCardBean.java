/*
 * One request shape for binding, cancelling and querying; fields left unset stay null, and card_no
 * keeps its underscore because it is the JSON key.
 */
package com.raltarex.mobilebus.entity.bindiccard;

/**
 * Bus IC card bind, cancel and query request.
 */
public class BindBusIcCardBean {
    private Body body;

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private String card_no;
        private String img;
        private String userId;

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
