// Stand-in for AMap's camera change: the stand-in map has no camera, so it carries nothing.
package com.amap.api.maps;

public class CameraUpdate {
}
