/*
 * Request that sets a user's default pay mode: setBody wraps a BodyBean whose type, typeId and
 * userId are filled through setters and never read back here.
 */
package com.raltarex.mobilebus.entity.wallet;

/**
 * Default pay mode request.
 */
public class WalletDefaultPayBean {
    private BodyBean body;

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String type;
        private String typeId;
        private String userId;

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
