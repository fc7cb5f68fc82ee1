// Stand-in for AMap's (reverse) geocoding: a point's address is its nearest place of amap-places.json, else its nearest district.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceData;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        PlaceData.post(() -> {
            // Reads amap-places.json rather than AMap's server, so a point outside that city still
            // gets the city's nearest district.
            String address = PlaceData.get().address(query.point.getLatitude(), query.point.getLongitude(), query.radius);
            listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(address)), AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
