/*
 * Wraps a ride QR code request in a body. Fill a BodyBean with the city id, coordinates and user
 * id, then attach it with setBody.
 */
package com.raltarex.mobilebus.entity.travelplatform;

/**
 * Ride QR code request.
 */
public class QrCodeGetBean {
    private BodyBean body;

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * city_id keeps its underscore, unlike the camel case of the other fields, and its setter
         * repeats that spelling.
         */
        private String city_id;
        private String lat;
        private String lng;
        private String userId;

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
