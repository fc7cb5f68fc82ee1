// Stand-in for AMap's navigation SDK: a type named by the navigation listener; the stand-in never sends one.
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
