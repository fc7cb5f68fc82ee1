// Stand-in for AMap's walk of a bus route step (straight line, metres).
package com.amap.api.services.route;

import java.io.Serializable;

public class RouteBusWalkItem implements Serializable {
    private final float distance;

    RouteBusWalkItem(float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }
}
