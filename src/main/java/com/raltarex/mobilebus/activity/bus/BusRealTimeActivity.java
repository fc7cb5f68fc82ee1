/*
 * Shows live arrival data for one bus line at one stop, and recalculates it on a timer. initData
 * reads the line, stop and direction from the Intent, then requests stop coordinates and line
 * details. When the details arrive, updateLineInfo fills the header, resolves the selected and
 * nearest stops, may save a search-history row, and restarts carRefreshTask on handler3. Every 30
 * seconds that task fills in the wait-time text and runs loadCarPositions, whose result redraws
 * the car panels and the stop strip. Picking a destination feeds a driving-route calculation, and
 * the route's total time fills durationText. The urge button is shown only when urging is allowed
 * and the stored position is within 50 distance units of the stop.
 */
package com.raltarex.mobilebus.activity.bus;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.bumptech.glide.Glide;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.WebActivity;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.bus.BusOnLineBean;
import com.raltarex.mobilebus.entity.bus.BusRemindBean;
import com.raltarex.mobilebus.entity.bus.BusSearchLineHistoryBean;
import com.raltarex.mobilebus.entity.bus.BusUrgeAddBean;
import com.raltarex.mobilebus.entity.bus.LineCarsBody;
import com.raltarex.mobilebus.entity.bus.SelectLineCarBean;
import com.raltarex.mobilebus.entity.bus.SelectLineCarsBean;
import com.raltarex.mobilebus.entity.bus.SelectLineDetailsData;
import com.raltarex.mobilebus.entity.bus.SiteDtosBean;
import com.raltarex.mobilebus.entity.bus.SiteRoadsBean;
import com.google.gson.Gson;
import com.melsaro.sdk.AdLoadError;
import com.melsaro.sdk.ApiErrorHandler;
import com.melsaro.sdk.AdIdSettings;
import com.melsaro.sdk.AdBannerListener;
import com.melsaro.sdk.BaseObserver;
import com.melsaro.sdk.ConfirmDialog;
import com.melsaro.sdk.DbUtil;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.LogUtil;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.RemindDialog;
import com.melsaro.sdk.SafeClickListener;
import com.melsaro.sdk.SiteAdapter;
import com.melsaro.sdk.SpUtils;
import com.umeng.analytics.MobclickAgent;

import it.sephiroth.android.library.widget.HListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Handles clicks for every view registered in findViews. Implements the navigation listener only
 * to learn when a route calculation succeeds; every other listener callback below has an empty
 * body.
 */
public class BusRealTimeActivity extends BaseFragmentActivity implements View.OnClickListener, AMapNaviListener {

    private static final String TAG = BusRealTimeActivity.class.getSimpleName();

    private com.bravevan.AdBanner adManager;
    private FrameLayout adContainer;

    /**
     * Both fields point at this same instance and are used where an inner class needs the outer
     * activity.
     */
    private Context context = this;
    private Activity activity = this;

    private ActionBar actionBar;

    private TextView startStopText;
    private TextView endStopText;
    private TextView workTimeText;
    private TextView priceText;

    private TextView car1StatusText;
    private ImageView car1Icon;
    private TextView car1MinutesText;
    private TextView car1LabelText;
    private TextView car1DistanceText;

    private LinearLayout moreLayout;

    private TextView durationText;
    private TextView urgeCountdownText;

    private TextView car2StatusText;
    private ImageView car2Icon;
    private TextView car2MinutesText;
    private TextView car2LabelText;
    private TextView car2DistanceText;

    private TextView destinationText;

    private LinearLayout waitLayout;

    private HListView siteListView;

    private RelativeLayout urgeLayout;
    private ImageView urgeIcon;
    private TextView urgeText;

    private TextView runStatusText;
    private TextView waitTimeText;

    private TextView firstCarStatusText;
    private ImageView firstCarIcon;
    private TextView firstCarMinutes;
    private TextView firstCarUnit;
    private TextView firstCarDistance;
    private RelativeLayout firstCarLayout;
    private RelativeLayout firstCarPanel;

    private LinearLayout remindLayout;
    private LinearLayout directionLayout;
    private LinearLayout refreshLayout;
    private LinearLayout errorLayout;
    private LinearLayout commentLayout;

    /** 路线规划 */
    private NaviLatLng startLatLng;
    private NaviLatLng endLatLng;
    private AMapNavi naviEngine;
    /**
     * Created lazily by startLocation and reused afterwards. It is stopped after the first
     * successful fix, after the third failure, and in onPause.
     */
    public AMapLocationClient locationClient = null;

    /**
     * Replaced only when a line-details response has code 200. Until the first such response it is
     * null, and updateLineInfo returns early.
     */
    private SelectLineDetailsData lineDetails;
    private SiteDtosBean destinationSite;

    /**
     * Set from Intent extras in initData; updateLineInfo may later change siteId and siteName to
     * match the resolved stop.
     */
    private int lineId;
    private String lineName;
    private int siteId;
    private String siteName = "";

    /**
     * siteOrder is the viewSort of the selected stop, with 0 meaning none was passed;
     * nearSiteOrder is the viewSort of the stop nearest the stored area coordinates.
     */
    private int siteOrder;
    private int nearSiteOrder;
    /**
     * The direction code; the direction button swaps it between 1 and 2 and reloads the line
     * details.
     */
    private int upDown;
    private int siteRoad;

    /**
     * Coordinate strings of the selected stop, filled by loadSiteDetails and compared against the
     * area coordinates in updateUrgeVisibility.
     */
    private String siteLatitude;
    private String siteLongitude;

    /**
     * Comes from the "needWrite" extra and is cleared after the first write, so each activity
     * instance saves at most one history row.
     */
    private boolean needWriteHistory;

    /**
     * Reloaded in every onResume from the "area_*" preferences. If the district, latitude or
     * longitude is empty, all five fall back to the "user_*" preferences written by the location
     * callback.
     */
    private String areaLatitude;
    private String areaLongitude;
    private String areaProvince;
    private String areaCity;
    private String areaDistrict;

    /**
     * Comes from the matching car result; the action-bar button opens it in WebActivity, or shows
     * a toast while it is still empty.
     */
    private String mapUrl;

    /**
     * Set by the direction button so that the next updateLineInfo falls through to the
     * nearest-stop branch, which resets it.
     */
    private boolean directionChanged = false;

    public AMapLocationListener locationListener3 = new LocationReceiver();
    /*** 声明mLocationOption对象  */
    public AMapLocationClientOption locationOption = null;

    /**
     * The car query body, rebuilt as one element in updateLineInfo. It stays empty until then, so
     * earlier refresh ticks skip the network call.
     */
    private List<LineCarsBody> lineCarsBodies = new ArrayList<>();
    private SiteAdapter siteAdapter;
    /**
     * Backs the stop strip. Even indices hold stops and odd indices hold blank segment entries
     * between neighbouring stops, so three stops produce five entries.
     */
    private List<BusOnLineBean> onLineSites = new ArrayList<>();

    /**
     * The car result picked in loadCarPositions; carRefreshTask reads its run status on the next
     * tick.
     */
    private SelectLineCarsBean lineCarInfo;

    /**
     * Seconds shown by urgeCountdownTask; it is incremented on every tick.
     */
    private int urgeSeconds = 0;

    /**
     * Set by the direction button and cleared by refreshSiteList once it has scrolled to the
     * selected stop.
     */
    private boolean needScrollToSelected = false;

    /**
     * Inputs to calculateRoute. startPoints receives a point only while startLatLng is still null,
     * and endPoints is replaced on each destination pick.
     */
    private ArrayList<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();//起点
    private ArrayList<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();//终点
    private List<NaviLatLng> wayPoints = new ArrayList<NaviLatLng>();
    /**
     * Turns true only when the urge-parameter query returns code 200; updateUrgeVisibility shows
     * nothing without it.
     */
    private boolean hasUrgeParameter = false;

    /**
     * Reset by startLocation. The location callback stops locating and shows a dialog when it
     * reaches exactly 3.
     */
    private int locationFailCount = 0;

    /**
     * Built during construction on the main thread, so the runnables posted to it run on the main
     * thread and may touch views.
     */
    private Handler handler3 = new Handler();
    /**
     * If anything throws, the catch swallows it and the repost at the end is skipped. Polling then
     * stays stopped until onResume, the refresh button or updateLineInfo posts the task again.
     */
    private Runnable carRefreshTask = new Runnable() {
        @Override
        public void run() {
            try {
                // 运营状态，默认为1
                int pullin = 1;
                // Until the first car result arrives, 1 is used and the wait row is hidden below.
                if (null != lineCarInfo) {
                    pullin = lineCarInfo.getRunStauts();
                }

                SelectLineDetailsData data = lineDetails;
                String comeTime1 = "";
                if (null != data) {
                    String fontTime = lineDetails.getBeginTime();
                    String backTime = lineDetails.getEndTime();
                    // The substring calls below assume both times start with a zero-padded
                    // "HH:mm".
                    if (null != fontTime && !fontTime.isEmpty()
                            && null != backTime && !backTime.isEmpty()) {
                        // 格式化时间 输出 00:00
                        DecimalFormat df = new DecimalFormat("00");
                        Calendar cal = Calendar.getInstance();
                        // The hour and minute are read in GMT+8 whatever the device zone is. Both
                        // are zero-padded, so string comparison of "HH:mm" values orders them by
                        // time.
                        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                        String snowH = String.valueOf(df.format(cal.get(cal.HOUR_OF_DAY)));
                        String snowM = String.valueOf(df.format(cal.get(cal.MINUTE)));
                        String snowTime = snowH + ":" + snowM;

                        // 判断线路时间是否跨天
                        int h = 0;
                        int m = 0;
                        // Begin before end means service within one day. Example: begin "06:00",
                        // end "22:00", now "05:30" gives h = 6 - 5 = 1 and m = 0 - 30 = -30. Hours
                        // and minutes are subtracted separately with no borrow, so a minute value
                        // can be negative.
                        if (fontTime.compareTo(backTime) < 0) {
                            // 同一天
                            if (fontTime.compareTo(snowTime) > 0) { // 未到出发时间
                                h = Integer.parseInt(fontTime.substring(0, 2)) - Integer.parseInt(snowH);
                                m = Integer.parseInt(fontTime.substring(3, 5)) - Integer.parseInt(snowM);
                            } else { // 已到出发时间或已返回时间
                                // After the end time the sum is the begin hour plus the hours
                                // since service ended. Example: begin "06:00", end "22:00", now
                                // "23:10" gives h = 6 + (23 - 22) = 7 and m = 0 + (10 - 0) = 10.
                                if (backTime.compareTo(snowTime) < 0) { // 已过返回时间
                                    h = Integer.parseInt(fontTime.substring(0, 2))
                                            + (Integer.parseInt(snowH) - Integer.parseInt(backTime.substring(0, 2)));
                                    m = Integer.parseInt(fontTime.substring(3, 5))
                                            + (Integer.parseInt(snowM) - Integer.parseInt(backTime.substring(3, 5)));
                                }
                            }
                        } else {
                            // 跨天的
                            if (fontTime.compareTo(snowTime) > 0 && backTime.compareTo(snowTime) < 0) {
                                h = Integer.parseInt(fontTime.substring(0, 2)) - Integer.parseInt(snowH);
                                m = Integer.parseInt(fontTime.substring(3, 5)) - Integer.parseInt(snowM);
                            }
                        }
                        // A positive hour count wins; minutes are used only when h is zero or
                        // less, and when both are zero or less the text stays empty.
                        if (h > 0) {
                            comeTime1 = getString(2131755753, "" + h);
                        } else if (m > 0) {
                            comeTime1 = getString(2131755754, "" + m);
                        }
                    }
                }

                // The computed text is always written. Status 3 shows the wait row. Any other
                // status hides it here, before the async car query may change it again.
                waitTimeText.setText(comeTime1);
                if (pullin == 3) {
                    waitLayout.setVisibility(View.VISIBLE);
                } else {
                    waitLayout.setVisibility(View.GONE);
                }
                loadCarPositions(lineCarsBodies);
                // Reposts itself every 30 seconds; onPause removes it.
                handler3.postDelayed(this, 30 * 1000);
            }catch (Exception e){}
        }
    };

    /**
     * 催车计时
     */
    private Runnable urgeCountdownTask = new Runnable() {
        @Override
        public void run() {
            int minute = urgeSeconds / 60;
            int second = urgeSeconds % 60;
            String currentTime = new DecimalFormat("00").format(minute) + ":" + new DecimalFormat("00").format(second);
            urgeCountdownText.setText(getString(2131755111, currentTime));
            urgeSeconds ++;
            handler3.postDelayed(this, 1000);
        }
    };

    /**
     * 获取线路详情
     */
    private void loadLineDetails() {
        String userId = PrefUtil.getString("userId");
        // With no subscription holder nothing is sent and no loading dialog is shown.
        if (subscription != null) {
            showMessageDialog(getString(2131755485));
            subscription.add(sessionHelper.querySelectLineDetails(userId, lineId + "", siteId + "", upDown + "", areaLongitude, areaLatitude)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(new BaseObserver<BaseBusResult<SelectLineDetailsData>>() {

                        @Override
                        public void onNext(BaseBusResult<SelectLineDetailsData> result) {
                            if (200 == result.getCode()) {
                                lineDetails = result.getData();
                            } else {
                                if (!TextUtils.isEmpty(result.getMsg())) {
                                    CommonUtils.showToast(activity, result.getMsg());
                                } else {
                                    CommonUtils.showToast(activity, "querySiteDetails Failed! resultCode=" + result.getCode());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            e.printStackTrace();
                        }

                        @Override
                        public void onCompleted() {
                            hideLoading();
                            updateLineInfo();
                        }
                    }));
        }

    }

    /**
     * 获取站点信息（经纬度）
     */
    private void loadSiteDetails() {
        // -1 marks "no stop"; initData defaults siteId to it when the extra is absent.
        if (-1 == siteId) {
            LogUtil.error(TAG, "siteId==-1");
            return;
        }
        if (subscription != null) {
            showDefaultDialog();
            String userId = PrefUtil.getString("userId");
            subscription.add(sessionHelper.querySiteDetails(userId, siteId)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(new BaseObserver<BaseBusResult<SiteDtosBean>>() {
                        // Keeps the response between onNext and onCompleted; it stays null on a
                        // non-200 reply, so onCompleted then changes nothing.
                        SiteDtosBean site;

                        @Override
                        public void onNext(BaseBusResult<SiteDtosBean> result) {
                            if (200 == result.getCode()) {
                                site = result.getData();
                            } else {
                                if (!TextUtils.isEmpty(result.getMsg())) {
                                    CommonUtils.showToast(activity, result.getMsg());
                                } else {
                                    CommonUtils.showToast(activity, "querySiteDetails Failed! resultCode=" + result.getCode());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            hideLoading();
                        }

                        @Override
                        public void onCompleted() {
                            hideLoading();
                            if (null != site) {
                                siteLatitude = site.getLatitude();
                                siteLongitude = site.getLongitude();
                                updateUrgeVisibility();
                            }
                        }
                    }));
        }
    }

    /**
     * 提交催车信息
     */
    private void submitUrge() {
        String userId = PrefUtil.getString("userId");
        String userName = null;
        if (null == userId || userId.isEmpty()) {
            return;
        } else {
            if (null == destinationSite) {
                CommonUtils.showToast(this, "请选择目的地");
                return;
            }
            userName = PrefUtil.getString("userNickName");
            if (TextUtils.isEmpty(userName)) {
                userName = PrefUtil.getString("phone");
            }
            BusUrgeAddBean urgeBean = new BusUrgeAddBean();
            urgeBean.setDestinationSiteId(destinationSite.getId());
            urgeBean.setDestinationSiteName(destinationSite.getName());
            urgeBean.setLatitude(areaLatitude);
            urgeBean.setLongitude(areaLongitude);
            urgeBean.setLineId(lineId);
            urgeBean.setLineName(lineName);
            urgeBean.setSiteId(siteId);
            urgeBean.setSiteName(siteName);
            urgeBean.setUpDown(upDown);
            urgeBean.setUserId(userId);
            urgeBean.setUserName(userName);

            if (subscription != null) {
                subscription.add(sessionHelper.queryUrgeAdd(userId, urgeBean)
                        .subscribeOn(IoScheduler.get())
                        .observeOn(MainScheduler.get())
                        .subscribe(new BaseObserver<BaseBusResult<BusUrgeAddBean>>() {

                            @Override
                            public void onNext(BaseBusResult<BusUrgeAddBean> result) {
                                if (200 == result.getCode()) {
                                    urgeCountdownText.setVisibility(View.VISIBLE);
                                    handler3.postDelayed(urgeCountdownTask, 50);
                                } else {
                                    if (!TextUtils.isEmpty(result.getMsg())) {
                                        CommonUtils.showToast(activity, result.getMsg());
                                    } else {
                                        CommonUtils.showToast(activity, "queryUrgeAdd Failed! resultCode=" + result.getCode());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                showMessage(ApiErrorHandler.getErrorMessage(e));
                            }

                            @Override
                            public void onCompleted() {
                            }
                        }));
            }
        }
    }

    /**
     * 读取催车参数
     */
    private void loadUrgeParameter() {
        String userId = PrefUtil.getString("userId");
        if (userId == null || userId.isEmpty()) {
            return;
        }

        String province = PrefUtil.getString("user_province");
        String city = PrefUtil.getString("user_city");
        String district = PrefUtil.getString("user_district");
        if (subscription != null) {
            subscription.add(sessionHelper.queryUrgeParameter(userId, province, city, district)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(new BaseObserver<BaseBusResult<Boolean>>() {

                        @Override
                        public void onNext(BaseBusResult<Boolean> result) {
                            if (200 == result.getCode()) {
                                hasUrgeParameter = true;
                                updateUrgeVisibility();
                            } else {
                                if (!TextUtils.isEmpty(result.getMsg())) {
                                    CommonUtils.showToast(activity, result.getMsg());
                                } else {
                                    CommonUtils.showToast(activity, "queryUrgeParameter Failed! resultCode=" + result.getCode());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            showMessage(ApiErrorHandler.getErrorMessage(e));
                        }

                        @Override
                        public void onCompleted() {
                        }
                    }));
        }
    }

    /**
     * 打开选择目的地页面
     */
    private void openDestinationPicker() {
        Intent intent = new Intent(this, BusDestinationActivity.class);
        intent.putExtra("lineId", lineId);
        intent.putExtra("lineName", lineName);
        intent.putExtra("upDown", upDown);
        intent.putExtra("siteOrder", siteOrder);
        intent.putExtra("startStop", startStopText.getText().toString());
        intent.putExtra("endStop", endStopText.getText().toString());
        intent.putExtra("workTime", workTimeText.getText().toString());
        intent.putExtra("price", priceText.getText().toString());
        intent.putExtra("lineDetailsDataJson", new Gson().toJson(lineDetails));
        startActivityForResult(intent, 10000);
    }

    /**
     * The retry button calls startLocation, which resets the failure count and starts locating
     * again; cancel only closes the dialog.
     */
    private void showLocationError(String errCode) {
        new AlertDialog.Builder(this).setTitle("错误提示：")
                .setMessage(errCode)
                .setIcon(2131558483)
                .setPositiveButton("重新定位", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        startLocation();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
    }

    /**
     * On success it saves the address parts and coordinates to "user_*" preferences, logs an
     * analytics event, and stops updates, so each startLocation yields at most one successful fix.
     * Every failure is logged and reported with the error code.
     */
    private class LocationReceiver implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                //解析定位结果
                if (0 == aMapLocation.getErrorCode()) {
                    LogUtil.debug(TAG, "位置：" + aMapLocation.getAddress());
                    PrefUtil.putString("user_address", aMapLocation.getAddress());
                    PrefUtil.putString("user_city", aMapLocation.getCity());
                    PrefUtil.putString("user_cityCode", aMapLocation.getCityCode());
                    PrefUtil.putString("user_adCode", aMapLocation.getAdCode());
                    PrefUtil.putString("user_district", aMapLocation.getDistrict());
                    PrefUtil.putString("user_province", aMapLocation.getProvince());
                    PrefUtil.putString("user_street", aMapLocation.getStreet());
                    PrefUtil.putString("user_streetNum", aMapLocation.getStreetNum());
                    PrefUtil.putString("user_road", aMapLocation.getRoad());
                    PrefUtil.putString("user_latitude", Double.toString(aMapLocation.getLatitude()));
                    PrefUtil.putString("user_longitude", Double.toString(aMapLocation.getLongitude()));
                    // updateUrgeVisibility reads the area fields, which this callback does not
                    // change; they are reloaded from preferences in onResume.
                    updateUrgeVisibility();

                    MobclickAgent.onEvent(BusRealTimeActivity.this, "FetchLocation");

                    if (null != locationClient) {
                        locationClient.stopLocation();
                    }
                } else {
                    //定位失败
                    final String reason ="AmapError:location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo();
                    LogUtil.error(TAG, reason);
                    Map<String, String> params = new ArrayMap<String, String>();
                    params.put("AmapError", aMapLocation.getErrorCode() + "");
                    MobclickAgent.onEvent(BusRealTimeActivity.this, "FetchLocation", params);

                    locationFailCount ++;
                    // Compared with equality, and locating stops here, so the error dialog appears
                    // once per startLocation.
                    if (locationFailCount == 3) {
                        if (null != locationClient) {
                            locationClient.stopLocation();
                        }
                        showLocationError(getString(2131755196));
                    }

                    String phone = PrefUtil.getString("phone");
                    String userId = PrefUtil.getString("userId");

                    // Reports every failed fix, with the stored phone and user id, whether or not
                    // the dialog is shown.
                    NetQueryUtil.saveAppError("", phone, aMapLocation.getErrorCode() + "", aMapLocation.getDescription(),
                            userId, "FetchLocation", CommonUtils.getClientInfo());
                }
            }
        }
    }

    /**
     * Confirming calls submitUrge; cancelling does nothing.
     */
    private void showUrgeDialog() {
        ConfirmDialog urgeDialog = new ConfirmDialog();
        urgeDialog.setContent(getString(2131755213), getString(2131755214, lineName));
        urgeDialog.setOnClickListener(new ConfirmDialog.OnDialogClickListener() {

            @Override
            public void onConfirm() {
                submitUrge();
            }

            @Override
            public void onCancel() {

            }
        });
        urgeDialog.show(getSupportFragmentManager(), "DF");
    }

    /**
     * Tip type 1 reminds for the current stop and type 2 for the picked destination, which must
     * already be chosen.
     */
    private void showRemindDialog() {
        RemindDialog remindDialog = new RemindDialog();
        remindDialog.setOnClickListener(new RemindDialog.OnRemindClickListener() {

            @Override
            public void onRemindCurrentSite() {
                submitRemind(1, siteId + "");
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRemindDestination() {
                if (null == destinationSite) {
                    CommonUtils.showToast(BusRealTimeActivity.this, "请选择目的地");
                } else {
                    submitRemind(2, destinationSite.getId() + "");
                }
            }
        });
        remindDialog.show(getSupportFragmentManager(), "DF");
    }

    /**
     * 提交提醒信息
     */
    private void submitRemind(int tipType, String remindSiteId) {
        String userId = PrefUtil.getString("userId");
        if (null == userId || userId.isEmpty()) {
            CommonUtils.showToast(this, getString(2131755466));
            return;
        } else {
            BusRemindBean remind = new BusRemindBean();
            remind.setUserId(userId);
            remind.setLineId(lineId);
            remind.setSiteId(siteId + "");
            remind.setRemindSiteId(remindSiteId);
            remind.setTipType(tipType);

            if (subscription != null) {
                subscription.add(sessionHelper.busRemind(userId, remind)
                        .subscribeOn(IoScheduler.get())
                        .observeOn(MainScheduler.get())
                        .subscribe(new BaseObserver<BaseBusResult<String>>() {

                            @Override
                            public void onNext(BaseBusResult<String> result) {
                                if (200 == result.getCode()) {
                                    CommonUtils.showToast(BusRealTimeActivity.this, "设置提醒成功！");
                                } else {
                                    if (!TextUtils.isEmpty(result.getMsg())) {
                                        CommonUtils.showToast(activity, result.getMsg());
                                    } else {
                                        CommonUtils.showToast(activity, "busRemind Failed! resultCode=" + result.getCode());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                showMessage(ApiErrorHandler.getErrorMessage(e));
                            }

                            @Override
                            public void onCompleted() {
                            }
                        }));
            }
        }
    }

    /**
     * 获取线路车辆信息
     */
    private void loadCarPositions(List<LineCarsBody> bodies) {
        if (bodies == null || bodies.size() == 0) {
            return;
        }
        String userId = PrefUtil.getString("userId");
        if (subscription != null) {
            subscription.add(sessionHelper.queryLineCars(userId, bodies)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(new BaseObserver<BaseBusResult<List<SelectLineCarsBean>>>() {

                        @Override
                        public void onNext(BaseBusResult<List<SelectLineCarsBean>> result) {
                            if (200 == result.getCode()) {
                                List<SelectLineCarsBean> data = result.getData();
                                if (data != null) {
                                    // Cleared first so an empty list leaves no car info. If no
                                    // entry matches, the loop ends on the last entry, and the
                                    // lineId check in onCompleted then skips the UI update.
                                    lineCarInfo = null;
                                    for (int i = 0; i < data.size(); i++) {
                                        lineCarInfo = data.get(i);
                                        if (lineId == lineCarInfo.getLineId()) {
                                            return;
                                        }
                                    }
                                    return;
                                }
                            } else {
                                if (!TextUtils.isEmpty(result.getMsg())) {
                                    CommonUtils.showToast(activity, result.getMsg());
                                } else {
                                    CommonUtils.showToast(activity, "queryLineCars Failed! resultCode=" + result.getCode());
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            // Runs after onNext because the observer works on the main scheduler;
                            // runOnUiThread therefore runs the block at once on the same thread.
                            if (lineCarInfo != null && lineId == lineCarInfo.getLineId()) {
                                mapUrl = lineCarInfo.getMapUrl();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Status 1 shows the wait row with the text from
                                        // carRefreshTask. Status 2 hides it and draws car panels
                                        // and positions. Status 3 shows the row without wait time
                                        // but still draws positions.
                                        if (1 == lineCarInfo.getRunStauts()) {
                                            waitLayout.setVisibility(View.VISIBLE);
                                            runStatusText.setText(2131755109);
                                            waitTimeText.setVisibility(View.VISIBLE);
                                        } else if (2 == lineCarInfo.getRunStauts()) {
                                            waitLayout.setVisibility(View.GONE);
                                            updateCarStatus(lineCarInfo.getList());
                                            updateBusPositions(lineCarInfo.getList(), lineCarInfo.getSiteRoads());
                                        } else if (3 == lineCarInfo.getRunStauts()) {
                                            waitLayout.setVisibility(View.VISIBLE);
                                            runStatusText.setText(2131755112);
                                            waitTimeText.setVisibility(View.GONE);
                                            updateBusPositions(lineCarInfo.getList(), lineCarInfo.getSiteRoads());
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            showMessage(ApiErrorHandler.getErrorMessage(e));
                        }
                    }));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            wayPoints.clear();
            String dataJson = data.getStringExtra("SiteDtosBean");
            Gson gson = new Gson();
            destinationSite = gson.fromJson(dataJson, SiteDtosBean.class);
            // A missing or nameless destination returns before any route point changes, but
            // wayPoints has already been cleared.
            if (destinationSite == null || destinationSite.getName() == null) {
                LogUtil.error(TAG, "selectDestination()---data error");
                return;
            } else {
                destinationText.setText(destinationSite.getName());
                endLatLng = new NaviLatLng(Double.parseDouble(destinationSite.getLatitude()), Double.parseDouble(destinationSite.getLongitude()));
            }
            // The start and the way points are gathered only while startLatLng is null. Example:
            // siteOrder 3 and destination viewSort 7 make the stop with viewSort 3 the start, and
            // stops 4, 5 and 6 the way points, in list order.
            if (startLatLng == null) {
                for (int i = 0; i < lineDetails.getSiteDtos().size(); i++) {
                    if (siteOrder == lineDetails.getSiteDtos().get(i).getViewSort()) {
                        Double latitude = Double.valueOf(lineDetails.getSiteDtos().get(i).getLatitude());
                        Double longitude = Double.valueOf(lineDetails.getSiteDtos().get(i).getLongitude());
                        startLatLng = new NaviLatLng(latitude, longitude);
                        startPoints.add(startLatLng);
                    } else if (lineDetails.getSiteDtos().get(i).getViewSort() < destinationSite.getViewSort() && lineDetails.getSiteDtos().get(i).getViewSort() > siteOrder) {
                        Double latitude = Double.valueOf(lineDetails.getSiteDtos().get(i).getLatitude());
                        Double longitude = Double.valueOf(lineDetails.getSiteDtos().get(i).getLongitude());
                        wayPoints.add(new NaviLatLng(latitude, longitude));
                    }
                }
            }
            endPoints.clear();
            endPoints.add(endLatLng);
            calculateRoute();
        }
    }

    /**
     * 在站点列表上标出车辆位置和路况颜色
     */
    private void updateBusPositions(List<SelectLineCarBean> cars, List<SiteRoadsBean> roads) {
        refreshSiteList(lineDetails, siteOrder);
        if (cars == null || cars.size() == 0) {
            return;
        }
        for (int i = 0; i < cars.size(); i++) {
            SelectLineCarBean car = cars.get(i);
            for (int j = 0; j < onLineSites.size(); j++) {
                BusOnLineBean site = onLineSites.get(j);
                // Matches the car's next-stop number against each entry's siteOrder to find that
                // stop's index j.
                if (car.getNextNum() == site.getSiteOrder()) {
                    // A car still moving toward its next stop, meaning it is not pulled in and its
                    // distance is non-zero, is counted on the segment entry at j - 1. Example:
                    // next stop at index 4 and 300 away puts it on index 3. The first stop has no
                    // earlier segment, so such a car is not drawn.
                    if (3 != car.getPullIn() && car.getNextDistance() != 0) {
                        // 车辆在下一站之前的路段上
                        if (j > 0) {
                            int prevIndex = j - 1;
                            BusOnLineBean prev = onLineSites.get(prevIndex);
                            // The first bus at an entry records its plate; later buses only raise
                            // the count.
                            if (prev.getBusNum() <= 0) {
                                prev.setPlate(car.getPlateCode());
                                prev.setBusNum(1);
                            } else {
                                prev.setBusNum(prev.getBusNum() + 1);
                            }
                            onLineSites.set(prevIndex, prev);
                        }
                    } else {
                        if (site.getBusNum() <= 0) {
                            site.setPlate(car.getPlateCode());
                            site.setBusNum(1);
                        } else {
                            site.setBusNum(site.getBusNum() + 1);
                        }
                        onLineSites.set(j, site);
                    }
                }
            }
        }
        if (roads != null) {
            for (int i = 0; i < roads.size(); i++) {
                SiteRoadsBean road = roads.get(i);
                for (int j = 0; j < onLineSites.size(); j++) {
                    BusOnLineBean site = onLineSites.get(j);
                    // Road number n touches three entries: index 2n-2 gets colour2, index 2n-1
                    // gets both colours, and index 2n gets colour1. Example: n = 2 paints the
                    // right half of index 2, all of segment 3, and the left half of index 4.
                    if (j == road.getNum() * 2 - 2) {
                        site.setColor2(road.getColor());
                    } else if (j == road.getNum() * 2 - 1) {
                        site.setColor1(road.getColor());
                        site.setColor2(road.getColor());
                    } else if (j == road.getNum() * 2) {
                        site.setColor1(road.getColor());
                    } else {
                        continue;
                    }
                    onLineSites.set(j, site);
                }
            }
        }
        siteAdapter.setData(onLineSites);
    }

    /**
     * Sorts the cars and counts those with a non-negative arrival time. Exactly one such car uses
     * the single large panel. Zero or two or more use the two-slot layout, which starts both slots
     * at "--".
     */
    private void updateCarStatus(List<SelectLineCarBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        // Sorts the caller's list in place; the order comes from the car class's comparison.
        Collections.sort(list);
        DecimalFormat df = new DecimalFormat("0.0");

        int haveBusCount = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDrawInTime() < 0) {
                continue;
            }
            haveBusCount ++;
        }

        if (haveBusCount == 1) {
            // 只有一辆车，只显示一个车状态
            firstCarPanel.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                SelectLineCarBean car = list.get(i);
                if (car.getDrawInTime() < 0) {
                    continue;
                }

                // Status 3 and 4 hide the timing layout and show a status text instead, then
                // return. Status 2 shows the countdown. Any other status leaves the panel as it
                // was.
                if (3 == car.getPullIn()) {
                    firstCarLayout.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        firstCarStatusText.setTextColor(context.getColor(2131099744));
                    } else {
                        firstCarStatusText.setTextColor(context.getResources().getColor(2131099744));
                    }
                    firstCarStatusText.setVisibility(View.VISIBLE);
                    firstCarStatusText.setText(context.getString(2131755107));
                    return;
                } else if (4 == car.getPullIn()) {
                    firstCarLayout.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        firstCarStatusText.setTextColor(context.getColor(2131099744));
                    } else {
                        firstCarStatusText.setTextColor(context.getResources().getColor(2131099744));
                    }
                    firstCarStatusText.setVisibility(View.VISIBLE);
                    firstCarStatusText.setText(context.getString(2131755108));
                    return;
                } else if (2 == car.getPullIn()) {
                    firstCarStatusText.setVisibility(View.GONE);
                    firstCarLayout.setVisibility(View.VISIBLE);
                    // Example: an arrival time of 130 gives min 2 and sec 10, so "2" is shown; 45
                    // gives min 0, so "45" is shown with the seconds label.
                    int min = car.getDrawInTime() / 60;
                    int sec = car.getDrawInTime() % 60;

                    float km = car.getDistance() / 1000f;
                    String unit = "m";
                    // Stops still to go counts the next stop and the selected one. Example:
                    // siteOrder 8 and next stop 6 give 3.
                    int nb = siteOrder - car.getNextNum() + 1;
                    // At 1000 or more the distance is shown in km with one decimal, otherwise in
                    // whole metres. Example: 1500 gives "3站/1.5km", and 800 gives "3站/800m".
                    if (km >= 1) {
                        unit = "km";
                    }
                    String distance = nb + "站/";
                    if (km >= 1) {
                        distance += df.format(km) + unit;
                    } else {
                        distance += car.getDistance() + unit;
                    }

                    firstCarDistance.setText(distance);

                    // Under one minute the seconds are shown, and the unit label is switched.
                    // Otherwise the label is set back to minutes.
                    if (min == 0) {
                        firstCarMinutes.setText(sec + "");
                        firstCarUnit.setText(getString(2131755352));
                        Glide.with(context).load(2131558542).into(firstCarIcon);
                    } else {
                        firstCarMinutes.setText(min + "");
                        firstCarUnit.setText(getString(2131755179));
                        Glide.with(context).load(2131558542).into(firstCarIcon);
                    }
                }
                // Only the first car with a non-negative arrival time is examined, whatever its
                // status.
                break;
            }
        } else {
            // 显示两个车状态
            firstCarPanel.setVisibility(View.GONE);
            car1StatusText.setVisibility(View.VISIBLE);
            car1StatusText.setText("--");
            car2StatusText.setVisibility(View.VISIBLE);
            car2StatusText.setText("--");
            // Counts only cars with a non-negative arrival time; the first two fill slot 1 and
            // slot 2, and any further cars are ignored.
            int showBusCount = 0;
            for (int i = 0; i < list.size(); i++) {
                SelectLineCarBean car = list.get(i);
                if (car.getDrawInTime() < 0) {
                    continue;
                }
                showBusCount ++;

                if (showBusCount == 1) {
                    car1StatusText.setVisibility(View.GONE);
                    // The label is set back to the minutes text before each fill, so a seconds
                    // label from an earlier tick does not stay.
                    car1LabelText.setText(getString(2131755179));
                    if (3 == car.getPullIn()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            car1StatusText.setTextColor(context.getColor(2131099744));
                        } else {
                            car1StatusText.setTextColor(context.getResources().getColor(2131099744));
                        }
                        car1StatusText.setVisibility(View.VISIBLE);
                        car1StatusText.setText(context.getString(2131755107));
                    } else if (4 == car.getPullIn()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            car1StatusText.setTextColor(context.getColor(2131099744));
                        } else {
                            car1StatusText.setTextColor(context.getResources().getColor(2131099744));
                        }
                        car1StatusText.setVisibility(View.VISIBLE);
                        car1StatusText.setText(context.getString(2131755108));
                    } else if (2 == car.getPullIn()) {
                        int min = car.getDrawInTime() / 60;
                        int sec = car.getDrawInTime() % 60;

                        float km = car.getDistance() / 1000f;
                        String unit = "m";

                        int nb = siteOrder - car.getNextNum() + 1;

                        if (km >= 1) {
                            unit = "km";
                        }
                        String distance = nb + "站/";
                        if (km >= 1) {
                            distance += df.format(km) + unit;
                        } else {
                            distance += car.getDistance() + unit;
                        }

                        car1DistanceText.setText(distance);

                        if (min == 0) {
                            car1MinutesText.setText(sec + "");
                            car1LabelText.setText(getString(2131755352));
                            Glide.with(context).load(2131558542).into(car1Icon);
                        } else {
                            car1MinutesText.setText(min + "");
                            Glide.with(context).load(2131558542).into(car1Icon);
                        }
                    }
                } else if (showBusCount == 2) {
                    car2StatusText.setVisibility(View.GONE);
                    car2LabelText.setText(getString(2131755179));
                    if (3 == car.getPullIn()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            car2StatusText.setTextColor(context.getColor(2131099744));
                        } else {
                            car2StatusText.setTextColor(context.getResources().getColor(2131099744));
                        }
                        car2StatusText.setVisibility(View.VISIBLE);
                        car2StatusText.setText(context.getString(2131755107));
                    } else if (4 == car.getPullIn()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            car2StatusText.setTextColor(context.getColor(2131099744));
                        } else {
                            car2StatusText.setTextColor(context.getResources().getColor(2131099744));
                        }
                        car2StatusText.setVisibility(View.VISIBLE);
                        car2StatusText.setText(context.getString(2131755108));
                    } else if (2 == car.getPullIn()) {
                        int min = car.getDrawInTime() / 60;
                        int sec = car.getDrawInTime() % 60;

                        float km = car.getDistance() / 1000f;
                        String unit = "m";
                        int nb = siteOrder - car.getNextNum() + 1;
                        if (km >= 1) {
                            unit = "km";
                        }
                        String distance = nb + "站/";
                        if (km >= 1) {
                            distance += df.format(km) + unit;
                        } else {
                            distance += car.getDistance() + unit;
                        }

                        car2DistanceText.setText(distance);

                        if (min == 0) {
                            car2MinutesText.setText(sec + "");
                            car2LabelText.setText(getString(2131755352));
                            Glide.with(context).load(2131558542).into(car2Icon);
                        } else {
                            car2MinutesText.setText(min + "");
                            Glide.with(context).load(2131558542).into(car2Icon);
                        }
                    }
                }
            }
        }
    }

    /**
     * 重置线路信息
     */
    private void updateLineInfo() {
        // Any exception, such as a non-numeric coordinate in parseDouble, ends this method
        // silently. The site choice, history write and polling restart below are then skipped.
        try{
            // Nothing is drawn and polling is not restarted until details exist.
            if (null == lineDetails) {
                return;
            }
            startStopText.setText(lineDetails.getBeginSite());
            endStopText.setText(lineDetails.getEndSite());
            if (TextUtils.isEmpty(lineDetails.getBeginTime())
                    || TextUtils.isEmpty(lineDetails.getEndTime())) {
                workTimeText.setText(getString(2131755414));
            } else {
                String startTime;
                String endTime;
                // Times longer than five characters lose their last three, so "06:30:00" becomes
                // "06:30".
                if (lineDetails.getBeginTime().length() > 5) {
                    startTime = lineDetails.getBeginTime().substring(0, lineDetails.getBeginTime().length() - 3);
                    endTime = lineDetails.getEndTime().substring(0, lineDetails.getEndTime().length() - 3);
                } else {
                    startTime = lineDetails.getBeginTime();
                    endTime = lineDetails.getEndTime();
                }
                workTimeText.setText(getString(2131755428) + startTime + "--" + endTime);
            }
            // The price is divided by 100 and shown with two decimals, so 150 gives "1.50". The
            // "#.00" pattern drops a leading zero, so 50 gives ".50".
            double priceD = lineDetails.getTicketPrice() / 100d;
            DecimalFormat df = new DecimalFormat("#.00");
            String price = df.format(priceD);
            String priceS = getString(2131755593) + "" + price + "元 ";
            if (1 == lineDetails.getTransfer()) {
                priceS += getString(2131755588);
            } else if (2 == lineDetails.getTransfer()) {
                priceS += getString(2131755420);
            }
            priceText.setText(priceS);

            // The nearest-stop search runs only when both area coordinates exist. The first stop
            // sets the starting distance, and a strict comparison keeps the earlier stop on a tie.
            boolean hasArea = !TextUtils.isEmpty(areaLatitude) && !TextUtils.isEmpty(areaLongitude);
            double cLat = hasArea ? Double.parseDouble(areaLatitude) : 0;
            double cLon = hasArea ? Double.parseDouble(areaLongitude) : 0;
            double nearDistance = -1;
            SiteDtosBean nearSite = null;
            for (int j = 0; hasArea && j < lineDetails.getSiteDtos().size(); j++) {
                SiteDtosBean stop = lineDetails.getSiteDtos().get(j);
                double latitude = Double.parseDouble(stop.getLatitude());
                double distance = CommonUtils.getDistance(cLon, cLat, Double.parseDouble(stop.getLongitude()), latitude);
                LogUtil.debug(TAG, "dis=" + distance);
                if (nearDistance < 0) {
                    nearDistance = distance;
                    nearSite = lineDetails.getSiteDtos().get(j);
                } else if (nearDistance > distance) {
                    nearDistance = distance;
                    nearSite = lineDetails.getSiteDtos().get(j);
                }
            }
            LogUtil.debug(TAG, "distance=" + nearDistance);

            if (null != nearSite) {
                LogUtil.debug(TAG, "SiteDtosBean=" + nearSite.toString());
                nearSiteOrder = nearSite.getViewSort();
            }

            // Resolution order: the passed order when no direction change is pending, then the
            // passed name, otherwise the nearest stop. A lookup that finds no match keeps the
            // previous siteId and siteName.
            if (siteOrder != 0 && !directionChanged) {
                // 站点不为0，未切换上下行车站
                for (int k = 0; k < lineDetails.getSiteDtos().size(); k++) {
                    if (siteOrder == lineDetails.getSiteDtos().get(k).getViewSort()) {
                        siteId = lineDetails.getSiteDtos().get(k).getId();
                        siteName = lineDetails.getSiteDtos().get(k).getName();
                        break;
                    }
                }
            } else if (!TextUtils.isEmpty(siteName) && !directionChanged) {
                // 按站名查找，未切换上下行车站
                for (int k = 0; k < lineDetails.getSiteDtos().size(); k++) {
                    if (siteName.equals(lineDetails.getSiteDtos().get(k).getName())) {
                        siteId = lineDetails.getSiteDtos().get(k).getId();
                        siteOrder = lineDetails.getSiteDtos().get(k).getViewSort();
                        break;
                    }
                }
            } else if (siteOrder != 0 && !directionChanged) {
                // 站点不为0，未切换上下行车站
                for (int k = 0; k < lineDetails.getSiteDtos().size(); k++) {
                    if (siteOrder == lineDetails.getSiteDtos().get(k).getViewSort()) {
                        siteId = lineDetails.getSiteDtos().get(k).getId();
                        siteName = lineDetails.getSiteDtos().get(k).getName();
                        break;
                    }
                }
            } else {
                // Reached after a direction change, or when neither an order nor a name is known.
                // The flag is cleared here so later refreshes keep the stop chosen now. With no
                // area coordinates the stop stays unchanged.
                directionChanged = false;
                if (null != nearSite) {
                    siteOrder = nearSite.getViewSort();
                    siteId = nearSite.getId();
                    siteName = nearSite.getName();
                }
            }

            if (needWriteHistory) {
                // 保存搜索记录
                needWriteHistory = false;
                BusSearchLineHistoryBean history = new BusSearchLineHistoryBean();
                history.setLineId(lineId);
                history.setLineName(lineName);
                history.setSiteOrder(siteOrder);
                history.setSiteRoad(siteRoad);
                history.setUpDown(upDown);
                history.setCarNum(0);
                history.setSiteName(siteName);
                history.setSiteId(siteId);
                // The history row also stores the line's end stop and a zero car count.
                history.setId();
                history.setToStation(lineDetails.getEndSite());

                DbUtil.save(history);
            }

            // The query body always holds exactly one entry, built from the stop just resolved.
            lineCarsBodies.clear();
            LineCarsBody bean = new LineCarsBody();
            bean.setUpDown(upDown);
            bean.setLineId(lineId);
            bean.setSiteOrder(siteOrder);
            bean.setSiteRoad(siteRoad);
            lineCarsBodies.add(bean);

            // Removing before posting keeps a single polling chain, including the one started in
            // onResume, and the new chain's first tick runs 50 ms later.
            handler3.removeCallbacks(carRefreshTask);
            refreshSiteList(lineDetails, siteOrder);
            handler3.postDelayed(carRefreshTask, 50);
        }catch (Exception e){}
    }

    /**
     * Its siteOrder parameter hides the field of that name. The line's stop list is sorted in
     * place, so lineDetails also keeps the sorted order.
     */
    private void refreshSiteList(SelectLineDetailsData lineData, int siteOrder) {
        onLineSites.clear();
        List<SiteDtosBean> stops = lineData.getSiteDtos();
        if (stops != null && stops.size() != 0) {
            Collections.sort(stops);
            for (int j = 0; j < stops.size(); j++) {
                SiteDtosBean stop = stops.get(j);
                BusOnLineBean bean = new BusOnLineBean();
                bean.setSiteOrder(stop.getViewSort());
                bean.setSiteName(stop.getName());
                if (siteOrder == bean.getSiteOrder()) {
                    bean.setSelected(true);
                }

                onLineSites.add(bean);
                // No segment entry is added after the last stop, so n stops always produce 2n - 1
                // entries.
                if (j == stops.size() - 1) {
                    break;
                }
                bean = new BusOnLineBean();
                onLineSites.add(bean);
            }

        }
        for (int k = 0; k < onLineSites.size(); k ++) {
            if (onLineSites.get(k).isSelected()) {
                int selectedIndex;
                // Scrolls so the selected entry sits up to four entries below the top edge.
                // Example: selected index 10 scrolls to 6, and index 2 scrolls to 0.
                if (k >= 4) {
                    selectedIndex = k - 4;
                } else {
                    selectedIndex = 0;
                }
                siteListView.setSelection(selectedIndex);
                break;
            }
        }

        // Exactly the entries whose siteOrder equals nearSiteOrder are flagged as near; every
        // other flag is cleared.
        for (int j = 0; j < onLineSites.size(); j ++) {
            if (nearSiteOrder == onLineSites.get(j).getSiteOrder()) {
                onLineSites.get(j).setNear(true);
            } else {
                onLineSites.get(j).setNear(false);
            }
        }
        siteAdapter.setData(onLineSites);
        // A direction change asks for a second scroll after the adapter has new data, and the
        // request is cleared once done.
        if (needScrollToSelected) {
            for (int l = 0; l < onLineSites.size(); l ++) {
                if (onLineSites.get(l).isSelected()) {
                    int selectedIndex;
                    if (l >= 4) {
                        selectedIndex = l - 4;
                    } else {
                        selectedIndex = 0;
                    }
                    siteListView.setSelection(selectedIndex);
                    needScrollToSelected = false;
                    break;
                }
            }
        }
    }

    // 1.初始化
    private void initData() {
        if (null == siteAdapter) {
            siteAdapter = new SiteAdapter(this);
        }
        siteListView.setAdapter(siteAdapter);
        siteAdapter.setListener(new SiteAdapter.onClickBusStopListener() {
            @Override
            public void onClickBusStop(BusOnLineBean busOnLineBean) {
                // siteOrder is assigned even when the tapped entry has no name, such as a segment
                // entry; the refresh then runs only for named stops.
                siteOrder = busOnLineBean.getSiteOrder();
                siteName = busOnLineBean.getSiteName();
                if (!TextUtils.isEmpty(siteName)) {
                    updateLineInfo();
                }
            }
        });
        Intent intent = getIntent();
        if (null != intent){
            needWriteHistory = intent.getBooleanExtra("needWrite", false);

            lineId = intent.getIntExtra("lineId", 0);
            lineName = intent.getStringExtra("lineName");
            // Defaults when extras are absent: siteId -1 skips loadSiteDetails, direction 1, order
            // 0 and road 1. nearSiteOrder starts out equal to the passed order.
            siteId = intent.getIntExtra("siteId", -1);
            siteName = intent.getStringExtra("siteName");
            upDown = intent.getIntExtra("upDown", 1);
            nearSiteOrder = siteOrder = intent.getIntExtra("siteOrder", 0);
            siteRoad = intent.getIntExtra("siteRoad", 1);

            actionBar.setTitle(lineName);
            actionBar.setTextRightImage(2131558523);
            actionBar.setTextRightOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // With no network the tap does nothing; otherwise an empty map address shows a
                    // toast instead of opening the page.
                    if (CommonUtils.isNetworkAvailable(context)) {
                        if (TextUtils.isEmpty(mapUrl)) {
                            CommonUtils.showLongToast(context, getString(2131755621));
                        } else {
                            Intent intent = new Intent(BusRealTimeActivity.this, WebActivity.class);
                            intent.putExtra("actionbar_title", lineName);
                            intent.putExtra("web_url", mapUrl);
                            startActivity(intent);
                        }
                    }
                }
            });
            loadSiteDetails();
            loadLineDetails();
        }
        // The navigation instance is obtained from the application context and is stopped and
        // destroyed in onDestroy.
        naviEngine = AMapNavi.getInstance(getApplicationContext());
        naviEngine.addAMapNaviListener(this);

        loadUrgeParameter();
    }

    /**
     * 初始化广告
     */
    private void initAd() {
        // 广告
        adContainer = findViewById(R.id.ad_container);

        String adPlaceId = AdIdSettings.getInstance().getBannerId();
        adManager = new com.bravevan.AdBanner(this, adContainer, adPlaceId);
        adManager.setAdListener(new AdBannerListener() {
            @Override
            public void onDislike() {
                // 点击广告关闭按钮时回调
                adContainer.removeAllViews();
                LogUtil.debug(TAG, "广告关闭");
            }

            @Override
            public void onSdkSelected(String adPlaceId) {
            }

            @Override
            public void onAdFailed(AdLoadError error) {
                LogUtil.debug(TAG, "广告加载失败 code=" + error.code + " msg=" + error.code);
            }

            @Override
            public void onAdClicked() {
                LogUtil.debug(TAG, "广告点击");
            }

            @Override
            public void onAdLoaded() {
                LogUtil.debug(TAG, "广告加载成功");
            }

            @Override
            public void onAdShow() {
                LogUtil.debug(TAG, "广告展现");
            }
        });
        boolean isADvoer = (boolean) SpUtils.get(this, "app_ad", false);
        if (isADvoer) {
            adManager.loadStrategy();
        }

    }


    // 2.查找控件
    private void findViews() {
        /* 通用ActionBar */
        actionBar = findViewById(R.id.action_bar);

        /* 起点站、终点站、运营时间、票价 */
        startStopText = findViewById(R.id.text_start);
        endStopText = findViewById(R.id.text_end);
        workTimeText = findViewById(R.id.text_worktime);
        priceText = findViewById(R.id.text_price);

        /* 第一辆车状态，距离，标签 */
        car1StatusText = findViewById(R.id.status_car1);
        car1MinutesText = findViewById(R.id.minutes_car1);
        car1Icon = findViewById(R.id.icon_car1);
        car1LabelText = findViewById(R.id.label_car1);
        car1DistanceText = findViewById(R.id.distance_car1);

        moreLayout = findViewById(R.id.layout_more);
        moreLayout.setOnClickListener(this);

        LinearLayout stopLayout = findViewById(R.id.layout_stop);
        TextView stopView = findViewById(R.id.btn_stop);
        durationText = findViewById(R.id.text_duration);
        urgeCountdownText = findViewById(R.id.text_urge_countdown);

        /* 第二辆车状态，距离，标签 */
        RelativeLayout car2Panel = findViewById(R.id.panel_car2);
        car2StatusText = findViewById(R.id.status_car2);
        car2MinutesText = findViewById(R.id.minutes_car2);
        car2Icon = findViewById(R.id.icon_car2);
        car2LabelText = findViewById(R.id.label_car2);
        car2DistanceText = findViewById(R.id.distance_car2);

        RelativeLayout car1Panel = findViewById(R.id.panel_car1);

        /* 催车按钮 */
        urgeIcon = findViewById(R.id.icon_urge);
        urgeIcon.setOnClickListener(this);
        urgeText = findViewById(R.id.text_urge);
        urgeText.setOnClickListener(this);

        /* 目的地选择按钮 */
        destinationText = findViewById(R.id.text_destination);
        destinationText.setOnClickListener(this);

        /* 发车提示 */
        waitTimeText = findViewById(R.id.text_wait_time);
        waitLayout = findViewById(R.id.layout_wait);
        siteListView = findViewById(R.id.site_list);

        /* 催车 */
        urgeLayout = findViewById(R.id.layout_urge);
        urgeLayout.setOnClickListener(this);
        urgeLayout.setVisibility(View.GONE);

        durationText.setText(getString(2131755600, "--秒"));

        runStatusText = findViewById(R.id.text_run_status);
        // 当前显示时间
        firstCarMinutes = findViewById(R.id.first_minutes);
        firstCarIcon = findViewById(R.id.first_icon);
        // 分钟
        firstCarUnit = findViewById(R.id.first_unit);
        firstCarDistance = findViewById(R.id.first_distance);
        firstCarLayout = findViewById(R.id.first_layout);
        firstCarStatusText = findViewById(R.id.text_first_status);
        firstCarPanel = findViewById(R.id.panel_first);

        /* 底部按钮（提醒、切换方向、刷新、纠错、评论） */
        remindLayout = findViewById(R.id.layout_remind);
        remindLayout.setOnClickListener(this);
        directionLayout = findViewById(R.id.layout_direction);
        directionLayout.setOnClickListener(this);
        refreshLayout = findViewById(R.id.layout_refresh);
        refreshLayout.setOnClickListener(this);
        errorLayout = findViewById(R.id.layout_error);
        errorLayout.setOnClickListener(this);
        commentLayout = findViewById(R.id.layout_comment);
        commentLayout.setOnClickListener(this);
    }

    /**
     * The client and its options are built once. Locating is continuous and high-accuracy, with a
     * 10 s interval, 15 s network and first-GPS timeouts, addresses on, mock positions off and the
     * cache off.
     */
    private void startLocation() {
        if (null == locationClient) {
            //初始化client
            locationClient = new AMapLocationClient(getApplicationContext());
            //声明定位回调监听器
            locationClient.setLocationListener(locationListener3);
            //初始化AMapLocationClientOption对象
            locationOption = new AMapLocationClientOption();
            // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置不只定位一次
            locationOption.setOnceLocation(false);
            locationOption.setOnceLocationLatest(true);
            //设置返回地址信息
            locationOption.setNeedAddress(true);
            //不允许模拟位置
            locationOption.setMockEnable(false);
            //关闭缓存机制
            locationOption.setLocationCacheEnable(false);
            //定位间隔，单位是毫秒
            locationOption.setInterval(10000);
            //超时时间，单位是毫秒
            locationOption.setHttpTimeOut(15000);
            locationOption.setGpsFirstTimeout(15000);
            locationClient.setLocationOption(locationOption);
        }
        locationFailCount = 0;
        locationClient.startLocation();
    }

    /**
     * If the strategy conversion throws, strategy 0 is used. The result arrives through
     * onCalculateRouteSuccess.
     */
    private void calculateRoute() {
        int strategy = 0;
        try {
            strategy = naviEngine.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
        }
        naviEngine.calculateDriveRoute(startPoints, endPoints, wayPoints, strategy);
    }

    /**
     * Does nothing unless urging is allowed and all four coordinates are present, so a hidden row
     * stays hidden. A distance over 50 hides it: 30 shows the row and 80 hides it.
     */
    private void updateUrgeVisibility() {
        if (hasUrgeParameter && !TextUtils.isEmpty(areaLongitude) && !TextUtils.isEmpty(areaLatitude)
                && !TextUtils.isEmpty(siteLongitude) && !TextUtils.isEmpty(siteLatitude)) {
            double s = CommonUtils.getDistance(Double.parseDouble(siteLongitude), Double.parseDouble(siteLatitude),
                    Double.parseDouble(areaLongitude), Double.parseDouble(areaLatitude));
            if (s > 50) {
                urgeLayout.setVisibility(View.GONE);
            } else {
                urgeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.icon_urge:
            case R.id.text_urge:
            case R.id.layout_urge:
                showUrgeDialog();
                break;
            case R.id.layout_more:
                intent = new Intent(this, BusRealTimeMoreActivity.class);
                intent.putExtra("lineId", lineId);
                intent.putExtra("lineName", lineName);
                intent.putExtra("upDown", upDown);
                intent.putExtra("siteOrder", siteOrder);
                intent.putExtra("startStop", startStopText.getText().toString());
                intent.putExtra("endStop", endStopText.getText().toString());
                intent.putExtra("workTime", workTimeText.getText().toString());
                intent.putExtra("price", priceText.getText().toString());
                startActivity(intent);
                break;
            case R.id.text_destination:
                openDestinationPicker();
                break;
            case R.id.layout_remind:
                showRemindDialog();
                break;
            case R.id.layout_direction:
                if (upDown == 1) {
                    upDown = 2;
                } else if (upDown == 2) {
                    upDown = 1;
                }
                directionChanged = true;
                needScrollToSelected = true;
                loadLineDetails();
                break;
            case R.id.layout_refresh:
                handler3.removeCallbacks(carRefreshTask);
                handler3.postDelayed(carRefreshTask, 50);
                break;
            case R.id.layout_error:
                intent = new Intent(this, BusRealTimeErrorTypeActivity.class);
                intent.putExtra("lineInfo", new Gson().toJson(lineDetails));
                intent.putExtra("siteId", siteId);
                intent.putExtra("siteName", siteName);
                startActivity(intent);
                break;
            case R.id.layout_comment:
                intent = new Intent(this, BusCommentActivity.class);
                intent.putExtra("lineId", lineId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_real_time);
        findViews();
        CommonUtils.setStatusBar(activity, 0);

        initData();
        initAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        naviEngine.stopNavi();
        naviEngine.destroy();

        handler3.removeCallbacks(urgeCountdownTask);
        if (adManager != null) {
            adManager.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        handler3.removeCallbacks(carRefreshTask);

        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        areaDistrict = PrefUtil.getString("area_district");
        areaLongitude = PrefUtil.getString("area_longitude");
        areaLatitude = PrefUtil.getString("area_latitude");
        areaProvince = PrefUtil.getString("area_province");
        areaCity = PrefUtil.getString("area_city");

        if (TextUtils.isEmpty(areaDistrict) | TextUtils.isEmpty(areaLatitude)
                || TextUtils.isEmpty(areaLongitude)) {
            areaDistrict = PrefUtil.getString("user_district");
            areaLongitude = PrefUtil.getString("user_longitude");
            areaLatitude = PrefUtil.getString("user_latitude");
            areaProvince = PrefUtil.getString("user_province");
            areaCity = PrefUtil.getString("user_city");
        }

        handler3.postDelayed(carRefreshTask, 50);

        updateUrgeVisibility();

        startLocation();

        NetQueryUtil.saveUserDeviceLog(areaProvince, areaCity, areaDistrict, 1, lineId + "", lineName);
    }

    /**
     * 算路成功回调
     *
     * @param ids 算路成功的路线id
     */
    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        naviEngine.startNavi(2);

        List<AMapNaviGuide> list = naviEngine.getNaviGuideList();
        int time = 0;
        AMapNaviGuide guide;
        for (int i = 0; i < list.size(); i++) {
            guide = list.get(i);
            // 获取路线时间
            LogUtil.debug(TAG, "AMapNaviGuide 路线经纬度:" + guide.getCoord());
            LogUtil.debug(TAG, "AMapNaviGuide 路线名:" + guide.getName());
            LogUtil.debug(TAG, "AMapNaviGuide 路线长:" + guide.getLength() + "m");
            LogUtil.debug(TAG, "AMapNaviGuide 路线耗时:" + guide.getTime() + "s");
            LogUtil.debug(TAG, "AMapNaviGuide 路线IconType" + guide.getIconType());
            LogUtil.debug(TAG, "AMapNaviGuide 路段step开始索引" + guide.getStartSegId());
            LogUtil.debug(TAG, "AMapNaviGuide 路段step数量" + guide.getSegCount());
            time = time + guide.getTime();
        }
        LogUtil.debug(TAG, "预计耗时" + time + "s");
        naviEngine.stopNavi();
        int min = time / 60;
        int sec = time % 60;
        String timeS = "";
        // For a non-negative total the minutes are always shown, and seconds only when non-zero.
        // Example: 125 s gives "02分05秒", and 120 s gives "02分".
        if (min >= 0) {
            DecimalFormat df2 = new DecimalFormat("00");
            timeS += df2.format(min) + "分";
        }
        if (sec > 0) {
            DecimalFormat df2 = new DecimalFormat("00");
            timeS += df2.format(sec) + "秒";
        }
        durationText.setText(getString(2131755600, timeS));

    }

    /**
     * This overload and every callback below are required by the listener interface and do
     * nothing, so failures and navigation events leave the screen unchanged.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onGpsSignalWeak(boolean enable) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    /**
     * A failed calculation leaves durationText as findViews or the last success set it.
     */
    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    /**
     * GPS on or off changes nothing here; location state is managed only through locationClient.
     */
    @Override
    public void onGpsOpenStatus(boolean b) {

    }
}
