// Stand-in for AMap's walk of a bus route step (straight line; metres, seconds).
package com.amap.api.services.route;

import java.io.Serializable;

public class RouteBusWalkItem implements Serializable {
    private final float distance;
    private final long duration;

    RouteBusWalkItem(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
