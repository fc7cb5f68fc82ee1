// Stand-in for AMap's marker icon (the stand-in map draws no icons).
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
