// Stand-in for AMap's district search: the districts of amap-places.json named by the keyword.
package com.amap.api.services.district;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

public class DistrictSearch {

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAnsy() {
        PlaceData.post(() -> {
            List<DistrictItem> items = new ArrayList<>();
            for (PlaceData.Area district : PlaceData.get().districts) {
                // Only the one city of amap-places.json is searched, by exact name, while AMap's
                // server searches the whole country.
                if (district.name.equals(query.keywords)) {
                    items.add(new DistrictItem(district.adcode, new LatLonPoint(district.lat, district.lng)));
                }
            }
            listener.onDistrictSearched(new DistrictResult(items, new AMapException(AMapException.CODE_AMAP_SUCCESS)));
        });
    }
}
