// Stand-in for AMap's POI keyword search: the places of amap-places.json whose name holds the keyword.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private boolean cityLimit;

        /** city: a city or district name; empty means anywhere. */
        public Query(String keyword, String ctgr, String city) {
            // ctgr is ignored here, whereas AMap narrows the search to that category.
            this.keyword = keyword;
            this.city = city;
        }

        // One page holds every match of the small data file.
        public void setPageSize(int size) {
        }

        /**
         * Ignored as well, so asking for any later page still returns the same full list.
         */
        public void setPageNum(int num) {
        }

        public void setCityLimit(boolean limit) {
            cityLimit = limit;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        PlaceData.post(() -> {
            PlaceData data = PlaceData.get();
            List<PoiItem> pois = new ArrayList<>();
            for (PlaceData.Area place : data.places) {
                boolean inCity = !query.cityLimit || TextUtils.isEmpty(query.city)
                        || query.city.equals(data.city) || query.city.equals(place.district);
                if (inCity && place.name.contains(query.keyword)) {
                    pois.add(new PoiItem(place.name, new LatLonPoint(place.lat, place.lng), data.province, data.city, place.district));
                }
            }
            listener.onPoiSearched(new PoiResult(query, pois), AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
