/*
 * Builds display strings from an AMap BusPath: a title made of the line names, and a summary of
 * the time, the distance and the walking distance.
 */
package com.melsaro.sdk;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;

/**
 * Texts for a bus route: the lines ridden, and its time, walk and length.
 */
public class BusPathFormatter {

    /** The lines in the order they are ridden, e.g. "101路 > 102路". */
    public static String getPathTitle(BusPath path) {
        StringBuilder title = new StringBuilder();
        for (BusStep step : path.getSteps()) {
            for (RouteBusLineItem line : step.getBusLines()) {
                // The separator goes only between names, across all steps, so a path with no bus
                // lines gives an empty title.
                if (title.length() > 0) {
                    title.append(" > ");
                }
                title.append(line.getBusLineName());
            }
        }
        return title.toString();
    }

    /** e.g. "25分钟 | 3.2公里 | 步行450米". */
    public static String getPathInfo(BusPath path) {
        // Duration seconds round up to whole minutes, so 1501 gives (1501 + 59) / 60 = 26 while
        // 1500 stays 25; 3240 metres shows as 3.2 kilometres, and the walking metres are rounded.
        return (path.getDuration() + 59) / 60 + "分钟 | " + String.format("%.1f", path.getDistance() / 1000f) + "公里 | 步行"
                + Math.round(path.getWalkDistance()) + "米";
    }
}
