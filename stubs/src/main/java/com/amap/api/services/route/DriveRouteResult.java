// Stand-in for AMap's route search result of a kind the app does not request (it searches bus routes only).
package com.amap.api.services.route;

public class DriveRouteResult {
}
