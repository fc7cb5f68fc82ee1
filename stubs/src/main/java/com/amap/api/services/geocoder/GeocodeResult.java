// Stand-in for AMap's geocoding result (the app does only reverse geocoding).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
