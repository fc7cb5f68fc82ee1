/*
 * Nests the feedback text, the user id and the picture list under a body object; since Gson maps
 * fields by name, each field name is a JSON key.
 */
package com.raltarex.mobilebus.entity;

import java.util.List;

/**
 * Feedback request; adviseImgs holds the URLs of the uploaded pictures.
 */
public class AdviseBean {
    private BodyBean body;

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private List<String> adviseImgs;
        private String content;
        private String userId;

        public void setAdviseImgs(List<String> adviseImgs) {
            this.adviseImgs = adviseImgs;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
