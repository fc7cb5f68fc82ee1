// Stand-in for AMap's camera update factory.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * Both ignore their arguments, unlike AMap, whose updates move the camera.
 */
public class CameraUpdateFactory {

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate();
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate();
    }
}
