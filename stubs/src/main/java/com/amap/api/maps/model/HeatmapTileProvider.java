// Stand-in for AMap's heat map tiles: holds the points and gradient (nothing is drawn).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HeatmapTileProvider {
    public final List<LatLng> data;
    public final Gradient gradient;

    private HeatmapTileProvider(List<LatLng> data, Gradient gradient) {
        this.data = data;
        this.gradient = gradient;
    }

    public static class Builder {
        private final List<LatLng> data = new ArrayList<>();
        /**
         * Stays null when gradient() is not called, whereas AMap's builder falls back to its
         * default gradient.
         */
        private Gradient gradient;

        public Builder data(Collection<LatLng> points) {
            data.addAll(points);
            return this;
        }

        public Builder gradient(Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public HeatmapTileProvider build() {
            return new HeatmapTileProvider(data, gradient);
        }
    }
}
