// Stand-in for AMap's navigation SDK: a type named by the navigation listener; the stand-in never sends one.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
