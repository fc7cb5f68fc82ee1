// Stand-in for AMap's navigation listener: the callbacks the app implements.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

public interface AMapNaviListener {
    void onCalculateRouteSuccess(int[] ids);

    void onCalculateRouteSuccess(AMapCalcRouteResult result);

    void onGpsSignalWeak(boolean enable);

    void onInitNaviFailure();

    void onInitNaviSuccess();

    void onLocationChange(AMapNaviLocation location);

    void onReCalculateRouteForYaw();

    void onCalculateRouteFailure(int errorCode);

    void onReCalculateRouteForTrafficJam();

    void onStartNavi(int type);

    void onTrafficStatusUpdate();

    void onNaviInfoUpdate(NaviInfo naviInfo);

    void onGetNavigationText(String text);

    void showCross(AMapNaviCross cross);

    void hideCross();

    void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo);

    void showLaneInfo(AMapLaneInfo laneInfo);

    void hideLaneInfo();

    void onCalculateRouteFailure(AMapCalcRouteResult result);

    void notifyParallelRoad(int type);

    void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos);

    void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status);

    void onServiceAreaUpdate(AMapServiceAreaInfo[] serviceAreaInfos);

    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info);

    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos);

    void OnUpdateTrafficFacility(TrafficFacilityInfo info);

    void onGetNavigationText(int type, String text);

    void onArriveDestination();

    void onArrivedWayPoint(int index);

    void updateAimlessModeStatistics(AimLessModeStat stat);

    void onNaviInfoUpdated(AMapNaviInfo naviInfo);

    void onPlayRing(int type);

    void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info);

    void onNaviRouteNotify(AMapNaviRouteNotifyData data);

    void showModeCross(AMapModelCross cross);

    void hideModeCross();

    void onEndEmulatorNavi();

    void onGpsOpenStatus(boolean enabled);
}
