/*
 * A request whose body exists from construction; callers fill it through the setters on getBody()
 * instead of replacing it, since there is no setBody.
 */
package com.raltarex.mobilebus.entity;

/**
 * Request for a signed web page URL; body is built up front and filled through getBody.
 */
public class UrlWeiXinBean {
    /**
     * Created eagerly, so getBody never returns null; coordinates are kept as strings.
     */
    private BodyBean body = new BodyBean();

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String area;
        private String latitude;
        private String longitude;
        private String redirectType;
        private String userId;

        public void setArea(String area) {
            this.area = area;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setRedirectType(String redirectType) {
            this.redirectType = redirectType;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
