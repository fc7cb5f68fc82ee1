// Stand-in for AMap's location source interface: the map activates it and receives the positions.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
