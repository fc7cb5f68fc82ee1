/*
 * Wraps a profile change request in a body holding area, head image, signature, user id and user
 * name. Build the BodyBean with its setters and attach it with setBody. Fields left unset stay
 * null.
 */
package com.raltarex.mobilebus.entity.user;

/**
 * Profile change request.
 */
public class ModifyUserBean {
    private BodyBean body;

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String area;
        /**
         * headImg is a plain string, and this class does not check what it holds.
         */
        private String headImg;
        private String signature;
        private String userId;
        private String userName;

        public void setArea(String area) {
            this.area = area;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
