/*
 * Runs the app's home screen: a four-page ViewPager kept in step with a bottom RadioGroup, plus a
 * separate QR-code entry that opens the QR screen when logged in and the registration screen
 * otherwise. Each onResume refreshes shared state that other screens read: location fields in
 * PrefUtil, several signed web-page URLs in SpUtils, year-check credentials, the ad flag and an
 * NFC token. It also starts an update check unless a download is already running. An update result
 * travels from a network callback through handler message 2000 to showUpdateDialog, which starts
 * Downloader; ProgressTicker then polls it until onDownloadFinish hands off to the
 * install-permission check. Push payloads arrive both through intents and through a local
 * broadcast receiver, and each path clears the user on a matching logout and stores system
 * messages.
 */
package com.raltarex.mobilebus.activity.mainview;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.QrCode.QRCodeActivity;
import com.raltarex.mobilebus.activity.RegActivity;
import com.raltarex.mobilebus.activity.pay.PayListActivity;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.common.NfcCardService;
import com.raltarex.mobilebus.core.utils.GsonUtil;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.UpdateInfo;
import com.raltarex.mobilebus.entity.UrlWeiXinBean;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.wallet.StatisticsResult;
import com.raltarex.mobilebus.entity.yearcheck.YearCheckLoginData;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.liys.view.LineProView;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.UpdateDialog;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.Downloader;
import com.melsaro.sdk.NetCallback;
import com.melsaro.sdk.MainScheduler;
import com.github.dfqin.grantor.PermissionListener;
import com.melsaro.sdk.SpUtils;
import com.melsaro.sdk.PrivacyDialog;
import com.melsaro.sdk.BaseObserver;
import com.melsaro.sdk.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener, Downloader.DownloadCallback {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * 判断MainActivity是否处于前台Activity位置
     */
    public static boolean isForeground = false;
    /**
     * ButterKnife fills these views in onCreate. The four radio buttons map to pager pages 0 to 3
     * in onCheckedChanged, while the QR entry below is a plain layout that is reached only through
     * onViewClicked.
     */
    @BindView(R.id.btn_shouyou)
    RadioButton btnShouyou;
    @BindView(R.id.btn_shangcheng)
    RadioButton btnShangcheng;

    /**
     * 乘车码
     */
    @BindView(R.id.btn_chengchema)
    RelativeLayout btnChengchema;

    @BindView(R.id.btn_huikeshenghuo)
    RadioButton btnHuikeshenghuo;
    @BindView(R.id.btn_wode)
    RadioButton btnWode;
    /**
     * Its pages come from initFragments. PageChangeListener pushes page changes back into
     * radioGroupBar, so a change on either side updates the other.
     */
    @BindView(R.id.main_view_pager)
    ViewPager mainViewPager;
    /**
     * Built by initFragments, and its order fixes the page positions. Index 0 must stay a
     * Camera2Fragment because the location listener casts it to that type.
     */
    private ArrayList<Fragment> fragments;
    @BindView(R.id.radioGroup_bar)
    RadioGroup radioGroupBar;

    /**
     * 乘车码文字
     */
    @BindView(R.id.tv_chengchema)
    TextView tvChengchema;
    /**
     * checkNetwork shows this view when the device has no network and hides it when the network
     * returns.
     */
    @BindView(R.id.tv_netTips)
    TextView tvNetTips;

    //消息广播接收器  用于接收推送消息和网络状态
    private MessageReceiver messageReceiver;

    /**
     * Created in initData before the first onResume, so onResume can call isDownloading without a
     * null check. The progress views below are looked up in initViews and are shown only while a
     * download is being polled.
     */
    private Downloader downloader;
    private RelativeLayout progressLayout;
    private LineProView progressView;
    private TextView sizeText, hideButton;
    /**
     * A single worker runs the NFC logins one after another. Each onResume queues one more, and
     * the logins never run in parallel.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Refers to this activity. It is used as the Context for SpUtils inside anonymous callbacks,
     * including OkHttp callbacks that run off the main thread.
     */
    private Activity hostActivity = this;


    /**
     * Created lazily by startLocation and then reused. onPause and the listener stop it, but
     * nothing here sets it back to null.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationListener locationListener = new LocationResultListener();
    public AMapLocationClientOption locationOption = null;

    /**
     * Counts failed fixes since the last startLocation call, which resets it to 0. The listener
     * reacts only when it reaches exactly 3.
     */
    private int locateFailCount = 0;
    private Context appContext = this;

    /**
     * Created while the activity is constructed on the main thread, so it delivers on the main
     * looper. Network callbacks post here to touch UI, and ProgressTicker reposts itself through
     * it.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Posted only by checkAppUpdate's onSuccess, carrying the UpdateInfo in obj.
                case 2000:
                    LogUtil.debug(TAG, "MSG_UPDATE_INFO");
                    UpdateInfo updateInfo = (UpdateInfo) msg.obj;
                    // Only the exact string "YES" makes the update mandatory. Any other value,
                    // including null, gives an optional update.
                    boolean forceUpdate = "YES".equals(updateInfo.getUpdate());
                    // The dialog needs both a download URL and a version name. If either is empty,
                    // the update result is dropped silently.
                    if (!TextUtils.isEmpty(updateInfo.getTargeUrl())) {
                        LogUtil.debug(TAG, "UpdateUrl=" + updateInfo.getTargeUrl());
                        if (!TextUtils.isEmpty(updateInfo.getVersionName())) {
                            showUpdateDialog(getApplicationContext(),
                                    updateInfo.getVersionName(),
                                    updateInfo.getTargeUrl(),
                                    updateInfo.getContent(),
                                    forceUpdate);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing for this plain Handler.
            return false;
        }
    });


    /**
     * Handles results from the repeating AMap client. The first successful fix is cached and stops
     * the client. Failures are counted and reported each time, and a retry dialog appears on the
     * third failure.
     */
    private class LocationResultListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null location is ignored entirely. It is neither counted as a failure nor
            // reported.
            if (null != aMapLocation) {
                // An error code of 0 means a usable fix. Any other code takes the failure branch
                // below.
                if (aMapLocation.getErrorCode() == 0) {
                    LogUtil.debug(TAG, "位置：" + aMapLocation.getAddress());
                    // Address parts and coordinates are cached as strings under user_* keys. The
                    // fetch*Url methods later read user_latitude, user_longitude and user_adCode
                    // from here.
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

                    // Lets the first page redraw with the new location. A wrong type or a missing
                    // fragment list is caught and logged, so caching the location still succeeds.
                    try {
                        ((Camera2Fragment) fragments.get(0)).refreshLocation();
                    } catch (Exception e) {
                        LogUtil.error(TAG, e.toString());
                    }

                    MobclickAgent.onEvent(MainActivity.this, "FetchLocation");

                    // Only one good fix is needed per startLocation call, so the client stops here
                    // even though it was set to locate repeatedly.
                    if (null != locationClient) {
                        locationClient.stopLocation();
                    }
                } else {
                    String error = "AmapError:location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo();
                    LogUtil.error(TAG, error);

                    // The error code is sent as the AmapError attribute of the same FetchLocation
                    // event that success reports without attributes.
                    Map<String, String> map = new ArrayMap<>();
                    map.put("AmapError", "" + aMapLocation.getErrorCode());
                    MobclickAgent.onEvent(MainActivity.this, "FetchLocation", map);

                    // The interval is 10000 ms, so three failures take roughly 30 seconds. At that
                    // point the client stops and the dialog lets the user start over, and
                    // startLocation sets the count back to 0.
                    locateFailCount++;
                    if (locateFailCount == 3) {
                        if (null != locationClient) {
                            locationClient.stopLocation();
                        }
                        showErrorDialog(getString(R.string.error_locate));
                    }

                    // Every failure is reported to the server with the stored phone and userId,
                    // not just the third one. The first argument is left empty.
                    String phone = PrefUtil.getString("phone");
                    String userId = PrefUtil.getString("userId");
                    String platDateTime = CommonUtils.getCurrentTime();
                    NetQueryUtil.saveAppError(
                            "",
                            phone,
                            "" + aMapLocation.getErrorCode(),
                            aMapLocation.getDescription(),
                            userId,
                            "FetchLocation",
                            platDateTime
                    );

                }
            }
        }
    }


    /**
     * Polls the downloader every 500 ms. It is first posted 100 ms after a download starts, and it
     * keeps reposting until onDownloadFinish or the hide button removes it.
     */
    private class ProgressTicker implements Runnable {

        @Override
        public void run() {
            downloader.queryProgress();

            // Reposting the same instance keeps only one ticker chain alive, which
            // removeCallbacks(progressTicker) can then cancel in one call.
            handler.postDelayed(this, 500);
        }
    }

    /**
     * A single shared instance, so that removeCallbacks in onDownloadFinish and in the hide button
     * cancels exactly what was posted.
     */
    private ProgressTicker progressTicker = new ProgressTicker();

    /**
     * 退出程序计时器
     */
    private long lastBackPressTime = 0L;


    //Nfc登录
    private void startNfcLogin(){
        //向线程池中提交一个任务
        executor.execute(runnableNfcLogin);
    }

    //创建一个任务
    Runnable runnableNfcLogin = new Runnable() {
        // Runs on the executor thread. The blocking NfcCardService.nfcLogin call therefore stays
        // off the main thread, and only the log line is sent to the UI thread.
        @Override
        public void run() {
            final String nfcLoginResult = NfcCardService.nfcLogin();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.debug("runnableNfcLogin", "NFC login result received");
                }
            });
            // The result is parsed as JSON with fastjson. A non-null token field is stored through
            // NfcCardService.setToken; otherwise an authentication failure is logged and any
            // earlier token is left untouched.
            if(JSON.parseObject(nfcLoginResult).getString("token") != null){
                NfcCardService.setToken(JSON.parseObject(nfcLoginResult).getString("token"));
            }else{
                LogUtil.error("runnableNfcLogin", "NFC鉴权失败！");
            }
        }
    };


    /**
     * Asks the server for update info. Only onSuccess does anything; errors and failures are
     * ignored, and the next onResume tries again.
     */
    private void checkAppUpdate() {
        NetQueryUtil.checkUpdate(new NetCallback<UpdateInfo>() {
            @Override
            public void onSuccess(UpdateInfo data) {
                // The result is handed to the main-thread handler, because NetCallback gives no
                // guarantee here about which thread the callback runs on.
                Message msg = new Message();
                msg.what = 2000;
                msg.obj = data;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(String erroeMessage) {

            }

            @Override
            public void onFailure(String reason) {

            }
        });
    }

    /**
     * Reads the app_ad flag from the banner-config response and stores it in SpUtils. A missing or
     * non-boolean field throws inside the try and is ignored, which leaves the earlier stored
     * value in place.
     */
    private void checkAdConfig(){
        NetQueryUtil.getQrcodeBanner(new NetCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                try {
                    Boolean b = data.get("app_ad").getAsBoolean();
                    SpUtils.put(hostActivity, "app_ad", b);
                    SimpleDateFormat stringFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = new Date();
                    String currentDataStr = stringFormat.format(date);
                    // Both strings use the zero-padded "yyyy-MM-dd HH:mm" form, so string order
                    // matches time order. While the current time is still before the fixed cutoff,
                    // the flag is forced to false whatever the server said.
                    if ("2021-04-22 12:00".compareTo(currentDataStr) > 0) {
                        SpUtils.put(getApplicationContext(), "app_ad", false);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String erroeMessage) {

            }

            @Override
            public void onFailure(String reason) {

            }
        });
    }


    /**
     * Requests a signed redirect URL of type INDEX from the user sign endpoint. It stores the
     * result under the SpUtils key 卡片管理, or an empty string on any failure, so readers of that key
     * always get either a URL or an empty value.
     */
    private void fetchCardManageUrl() {
        UrlWeiXinBean urlWeiXinBean = new UrlWeiXinBean();
        urlWeiXinBean.getBody().setLatitude(PrefUtil.getString("user_latitude"));
        urlWeiXinBean.getBody().setLongitude(PrefUtil.getString("user_longitude"));

        // The area is the district code derived from area_district when that lookup returns
        // something non-empty. Otherwise it falls back to the adCode cached by the location
        // listener.
        String cityCode = PrefUtil.getDistrictCode(PrefUtil.getString("area_district"));
        if (TextUtils.isEmpty(cityCode)) {
            urlWeiXinBean.getBody().setArea(PrefUtil.getString("user_adCode"));
        } else {
            urlWeiXinBean.getBody().setArea(cityCode);
        }

        urlWeiXinBean.getBody().setUserId(PrefUtil.getString("userId"));
        urlWeiXinBean.getBody().setRedirectType("INDEX");

        Gson gson = new Gson();
        String json = gson.toJson(urlWeiXinBean, UrlWeiXinBean.class);
        // The base URL and the endpoint path both come from HttpConfig properties. The fetch*Url
        // methods differ only in the redirect type, the endpoint key (user or market sign URL) and
        // the SpUtils key they write.
        String url = HttpConfig.getProperty("cqck.baseurl") + HttpConfig.getProperty("user.encrypt.sign.url");

        OkHttpClient client = new OkHttpClient();
        LogUtil.debug(TAG, "Url=" + url);
        LogUtil.debug(TAG, "getWeiXinUrlCardManage json=" + json);

        // A new OkHttpClient is built for each call. The JSON body is the Gson form of the whole
        // UrlWeiXinBean.
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        // OkHttp calls these callbacks on its own background thread. The code only writes to
        // SpUtils there and never touches views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.error(TAG, e.getMessage());
                SpUtils.put(hostActivity, "卡片管理", "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String jsonString = response.body().string();

                    LogUtil.debug(TAG, "getWeiXinUrlCardManage：" + jsonString);
                    JsonObject jsonObject = GsonUtil.fromJson(jsonString, JsonObject.class);
                    // Success requires a resultCode field equal to EXECUTE_SUCCESS. A missing
                    // field, another code, a malformed body or a missing recirectUrl all store an
                    // empty string.
                    if (jsonObject.get("resultCode") != null) {
                        String resultCode = jsonObject.get("resultCode").getAsString();
                        if (resultCode.equals("EXECUTE_SUCCESS")) {//请求成功
                            // The response field is read as "recirectUrl", spelled exactly as the
                            // server payload is expected to spell it.
                            String recorectUrl = jsonObject.get("recirectUrl").getAsString();
                            SpUtils.put(hostActivity, "卡片管理", recorectUrl);
                        } else {
                            SpUtils.put(hostActivity, "卡片管理", "");
                        }
                    } else {
                        SpUtils.put(hostActivity, "卡片管理", "");
                    }
                } catch (Exception e) {
                    SpUtils.put(hostActivity, "卡片管理", "");
                }
            }
        });
    }

    /**
     * Same flow as fetchCardManageUrl, but with redirect type CARD sent to the market sign
     * endpoint. The result goes under the key 办卡说明.
     */
    private void fetchCardGuideUrl() {
        UrlWeiXinBean urlWeiXinBean = new UrlWeiXinBean();
        urlWeiXinBean.getBody().setLatitude(PrefUtil.getString("user_latitude"));
        urlWeiXinBean.getBody().setLongitude(PrefUtil.getString("user_longitude"));

        String cityCode = PrefUtil.getDistrictCode(PrefUtil.getString("area_district"));
        if (TextUtils.isEmpty(cityCode)) {
            urlWeiXinBean.getBody().setArea(PrefUtil.getString("user_adCode"));
        } else {
            urlWeiXinBean.getBody().setArea(cityCode);
        }

        urlWeiXinBean.getBody().setUserId(PrefUtil.getString("userId"));
        urlWeiXinBean.getBody().setRedirectType("CARD");

        Gson gson = new Gson();
        String json = gson.toJson(urlWeiXinBean, UrlWeiXinBean.class);
        // This one uses the market sign URL property, unlike the INDEX, LOSS and BALANCE requests,
        // which use the user sign URL.
        String url = HttpConfig.getProperty("cqck.baseurl") + HttpConfig.getProperty("market.encrypt.sign.url");

        OkHttpClient client = new OkHttpClient();
        LogUtil.debug(TAG, "Url=" + url);
        LogUtil.debug(TAG, "json=" + json);

        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SpUtils.put(hostActivity, "办卡说明", "");
                LogUtil.error(TAG, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String jsonString = response.body().string();

                    LogUtil.debug(TAG, "getWeiXinUrlCardShuoMing：" + jsonString);
                    JsonObject jsonObject = GsonUtil.fromJson(jsonString, JsonObject.class);
                    if (jsonObject.get("resultCode") != null) {
                        String resultCode = jsonObject.get("resultCode").getAsString();
                        if (resultCode.equals("EXECUTE_SUCCESS")) {//请求成功
                            String recorectUrl = jsonObject.get("recirectUrl").getAsString();
                            SpUtils.put(hostActivity, "办卡说明", recorectUrl);
                        } else {
                            SpUtils.put(hostActivity, "办卡说明", "");
                        }
                    } else {
                        SpUtils.put(hostActivity, "办卡说明", "");
                    }
                } catch (Exception e) {
                    SpUtils.put(hostActivity, "办卡说明", "");
                }
            }
        });
    }


    /**
     * Requests the DOT redirect from the market sign endpoint. type chooses the storage key: 1
     * writes 网点查询 and 2 writes 圈存网点. Any other value sends the request but stores nothing in
     * either branch.
     */
    private void fetchDotUrl(final int type) {
        UrlWeiXinBean urlWeiXinBean = new UrlWeiXinBean();
        urlWeiXinBean.getBody().setLatitude(PrefUtil.getString("user_latitude"));
        urlWeiXinBean.getBody().setLongitude(PrefUtil.getString("user_longitude"));

        String cityCode = PrefUtil.getDistrictCode(PrefUtil.getString("area_district"));
        if (TextUtils.isEmpty(cityCode)) {
            urlWeiXinBean.getBody().setArea(PrefUtil.getString("user_adCode"));
        } else {
            urlWeiXinBean.getBody().setArea(cityCode);
        }

        urlWeiXinBean.getBody().setUserId(PrefUtil.getString("userId"));
        urlWeiXinBean.getBody().setRedirectType("DOT");

        Gson gson = new Gson();
        String json = gson.toJson(urlWeiXinBean, UrlWeiXinBean.class);
        String url = HttpConfig.getProperty("cqck.baseurl") + HttpConfig.getProperty("market.encrypt.sign.url");

        OkHttpClient client = new OkHttpClient();
        LogUtil.debug(TAG, "Url=" + url);
        LogUtil.debug(TAG, "json=" + json);

        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.error(TAG, e.getMessage());
                // On a network failure, the key for this type is blanked so that callers see no
                // stale URL.
                if (type == 1) {
                    SpUtils.put(hostActivity, "网点查询", "");
                } else if (type == 2) {
                    SpUtils.put(hostActivity, "圈存网点", "");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String jsonString = response.body().string();

                    LogUtil.debug(TAG, "getWeiXinUrlDotCheck：" + jsonString);
                    JsonObject jsonObject = GsonUtil.fromJson(jsonString, JsonObject.class);
                    if (jsonObject.get("resultCode") != null) {
                        String resultCode = jsonObject.get("resultCode").getAsString();
                        if (resultCode.equals("EXECUTE_SUCCESS")) {//请求成功
                            // The type is appended as a query parameter. For example, a
                            // recirectUrl of "…?a=b" with type 2 is stored under 圈存网点 as
                            // "…?a=b&type=2". This assumes the server URL already carries a query
                            // string.
                            String recorectUrl = jsonObject.get("recirectUrl").getAsString() + "&type=" + type;
                            if (type == 1) {
                                SpUtils.put(hostActivity, "网点查询", recorectUrl);
                            } else if (type == 2) {
                                SpUtils.put(hostActivity, "圈存网点", recorectUrl);
                            }
                        } else {
                            if (type == 1) {
                                SpUtils.put(hostActivity, "网点查询", "");
                            } else if (type == 2) {
                                SpUtils.put(hostActivity, "圈存网点", "");
                            }
                        }
                    } else {
                        if (type == 1) {
                            SpUtils.put(hostActivity, "网点查询", "");
                        } else if (type == 2) {
                            SpUtils.put(hostActivity, "圈存网点", "");
                        }
                    }
                } catch (Exception e) {
                    if (type == 1) {
                        SpUtils.put(hostActivity, "网点查询", "");
                    } else if (type == 2) {
                        SpUtils.put(hostActivity, "圈存网点", "");
                    }
                }
            }
        });
    }

    /**
     * Same flow with redirect type HELP sent to the market sign endpoint. The result goes under
     * 常见问题, and an empty string is stored on any failure.
     */
    private void fetchHelpUrl() {
        UrlWeiXinBean urlWeiXinBean = new UrlWeiXinBean();
        urlWeiXinBean.getBody().setLatitude(PrefUtil.getString("user_latitude"));
        urlWeiXinBean.getBody().setLongitude(PrefUtil.getString("user_longitude"));

        String cityCode = PrefUtil.getDistrictCode(PrefUtil.getString("area_district"));
        if (TextUtils.isEmpty(cityCode)) {
            urlWeiXinBean.getBody().setArea(PrefUtil.getString("user_adCode"));
        } else {
            urlWeiXinBean.getBody().setArea(cityCode);
        }

        urlWeiXinBean.getBody().setUserId(PrefUtil.getString("userId"));
        urlWeiXinBean.getBody().setRedirectType("HELP");

        Gson gson = new Gson();
        String json = gson.toJson(urlWeiXinBean, UrlWeiXinBean.class);
        String url = HttpConfig.getProperty("cqck.baseurl") + HttpConfig.getProperty("market.encrypt.sign.url");

        OkHttpClient client = new OkHttpClient();
        LogUtil.debug(TAG, "Url=" + url);
        LogUtil.debug(TAG, "json=" + json);

        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SpUtils.put(hostActivity, "常见问题", "");
                LogUtil.error(TAG, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String jsonString = response.body().string();

                    LogUtil.debug(TAG, "getWeiXinUrlHelp：" + jsonString);
                    JsonObject jsonObject = GsonUtil.fromJson(jsonString, JsonObject.class);
                    if (jsonObject.get("resultCode") != null) {
                        String resultCode = jsonObject.get("resultCode").getAsString();
                        if (resultCode.equals("EXECUTE_SUCCESS")) {//请求成功
                            String recorectUrl = jsonObject.get("recirectUrl").getAsString();
                            SpUtils.put(hostActivity, "常见问题", recorectUrl);
                        } else {
                            SpUtils.put(hostActivity, "常见问题", "");
                        }
                    } else {
                        SpUtils.put(hostActivity, "常见问题", "");
                    }
                } catch (Exception e) {
                    SpUtils.put(hostActivity, "常见问题", "");
                }
            }
        });
    }

    /**
     * Same flow with redirect type LOSS sent to the user sign endpoint. The result goes under
     * IC卡挂失. Unlike the other fetches, a network failure here is not logged before the key is
     * blanked.
     */
    private void fetchCardLossUrl() {
        UrlWeiXinBean urlWeiXinBean = new UrlWeiXinBean();
        urlWeiXinBean.getBody().setLatitude(PrefUtil.getString("user_latitude"));
        urlWeiXinBean.getBody().setLongitude(PrefUtil.getString("user_longitude"));

        String cityCode = PrefUtil.getDistrictCode(PrefUtil.getString("area_district"));
        if (TextUtils.isEmpty(cityCode)) {
            urlWeiXinBean.getBody().setArea(PrefUtil.getString("user_adCode"));
        } else {
            urlWeiXinBean.getBody().setArea(cityCode);
        }

        urlWeiXinBean.getBody().setUserId(PrefUtil.getString("userId"));
        urlWeiXinBean.getBody().setRedirectType("LOSS");

        Gson gson = new Gson();
        String json = gson.toJson(urlWeiXinBean, UrlWeiXinBean.class);
        String url = HttpConfig.getProperty("cqck.baseurl") + HttpConfig.getProperty("user.encrypt.sign.url");

        OkHttpClient client = new OkHttpClient();
        LogUtil.debug(TAG, "Url=" + url);
        LogUtil.debug(TAG, "json=" + json);

        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SpUtils.put(hostActivity, "IC卡挂失", "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String jsonString = response.body().string();

                    LogUtil.debug(TAG, "getWeiXinUrlKaGuaShi：" + jsonString);
                    JsonObject jsonObject = GsonUtil.fromJson(jsonString, JsonObject.class);
                    if (jsonObject.get("resultCode") != null) {
                        String resultCode = jsonObject.get("resultCode").getAsString();
                        if (resultCode.equals("EXECUTE_SUCCESS")) {//请求成功
                            String recorectUrl = jsonObject.get("recirectUrl").getAsString();
                            SpUtils.put(hostActivity, "IC卡挂失", recorectUrl);
                        } else {
                            SpUtils.put(hostActivity, "IC卡挂失", "");
                        }
                    } else {
                        SpUtils.put(hostActivity, "IC卡挂失", "");
                    }
                } catch (Exception e) {
                    SpUtils.put(hostActivity, "IC卡挂失", "");
                }
            }
        });
    }

    /**
     * Same flow with redirect type BALANCE sent to the user sign endpoint. The result goes under
     * 余额查询, with an empty string on failure.
     */
    private void fetchBalanceUrl() {
        UrlWeiXinBean urlWeiXinBean = new UrlWeiXinBean();
        urlWeiXinBean.getBody().setLatitude(PrefUtil.getString("user_latitude"));
        urlWeiXinBean.getBody().setLongitude(PrefUtil.getString("user_longitude"));

        String cityCode = PrefUtil.getDistrictCode(PrefUtil.getString("area_district"));
        if (TextUtils.isEmpty(cityCode)) {
            urlWeiXinBean.getBody().setArea(PrefUtil.getString("user_adCode"));
        } else {
            urlWeiXinBean.getBody().setArea(cityCode);
        }

        urlWeiXinBean.getBody().setUserId(PrefUtil.getString("userId"));
        urlWeiXinBean.getBody().setRedirectType("BALANCE");

        Gson gson = new Gson();
        String json = gson.toJson(urlWeiXinBean, UrlWeiXinBean.class);
        String url = HttpConfig.getProperty("cqck.baseurl") + HttpConfig.getProperty("user.encrypt.sign.url");

        OkHttpClient client = new OkHttpClient();
        LogUtil.debug(TAG, "Url=" + url);
        LogUtil.debug(TAG, "json=" + json);

        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.error(TAG, e.getMessage());
                SpUtils.put(hostActivity, "余额查询", "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String jsonString = response.body().string();

                    LogUtil.debug(TAG, "getWeiXinUrlYuEChaXun：" + jsonString);
                    JsonObject jsonObject = GsonUtil.fromJson(jsonString, JsonObject.class);
                    if (jsonObject.get("resultCode") != null) {
                        String resultCode = jsonObject.get("resultCode").getAsString();
                        if (resultCode.equals("EXECUTE_SUCCESS")) {//请求成功
                            String recorectUrl = jsonObject.get("recirectUrl").getAsString();
                            SpUtils.put(hostActivity, "余额查询", recorectUrl);
                        } else {
                            SpUtils.put(hostActivity, "余额查询", "");
                        }
                    } else {
                        SpUtils.put(hostActivity, "余额查询", "");
                    }
                } catch (Exception e) {
                    SpUtils.put(hostActivity, "余额查询", "");
                }
            }
        });
    }


    /**
     * 加载数据
     */
    private void initData() {
        // Clears any chosen area on every activity creation. The fetch*Url methods therefore use
        // the location-based adCode until area_district is stored again.
        PrefUtil.putString("area_province", "");
        PrefUtil.putString("area_city", "");
        PrefUtil.putString("area_district", "");
        PrefUtil.putString("area_latitude", "");
        PrefUtil.putString("area_longitude", "");


        // The listener is attached before the first tab is highlighted, so later checks by
        // PageChangeListener reach onCheckedChanged.
        radioGroupBar.setOnCheckedChangeListener(this);
        btnShouyou.setTextColor(getResources().getColor(R.color.bg_color_blue));

        // Fragments must exist before any location result arrives, because the listener reads
        // fragments.get(0).
        initFragments();

        //检查电话权限
        requestPhonePermission();

        //处理推送内容
        Intent intent = getIntent();
        // A launch intent carrying push extras is decoded and passed to handlePushMessage. JSON
        // that fails to parse is dropped. onCreate later sends the same intent through onNewIntent
        // as well.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String message = bundle.getString("cn.jpush.android.EXTRA");
                if (!TextUtils.isEmpty(message)) {
                    try {
                        JSONObject json = new JSONObject(message);
                        handlePushMessage(json);
                    } catch (JSONException e) {
                    }
                }
            }
        }

        // The activity registers itself as the download callback. onDownloadProcess and
        // onDownloadFinish then drive the progress bar and the install step.
        downloader = new Downloader(this).setListener(MainActivity.this);

        // The statistics query is fired and its result is not used. All three callbacks are empty.
        NetQueryUtil.queryStatistics(new NetCallback<StatisticsResult>() {
            @Override
            public void onFailure(@NonNull String reason) {

            }

            @Override
            public void onSuccess(StatisticsResult data) {

            }

            @Override
            public void onError(@NonNull String erroeMessage) {

            }
        });
    }

    /**
     * 安卓6.0动态权限
     */
    private void requestPhonePermission() {
        //判断当前Activity是否已经获得了该权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Runtime permission checks apply only above API 22. Request code 1 matches the case
            // in onRequestPermissionsResult. Phone info is initialised right away only when access
            // is already granted or the device is older.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                //进行权限请求
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        1);
            } else {
                CommonUtils.initPhoneInfo();
            }
        } else {
            CommonUtils.initPhoneInfo();
        }
    }

    private void initViews() {
        // The update progress overlay starts hidden. showUpdateDialog shows it when a download
        // begins, and onDownloadFinish or the hide button hides it again.
        progressLayout = findViewById(R.id.up_progress);
        progressLayout.setVisibility(View.GONE);

        progressView = findViewById(R.id.progress);
        sizeText = findViewById(R.id.apk_size);
        hideButton = findViewById(R.id.hide_progress);
    }

    /**
     * 需要的动态权限
     */
    private void checkAllPermissions() {
        // Devices below API 23 grant these at install time, so there is nothing to ask. On newer
        // devices all seven permissions are requested together if any one of them is missing, and
        // the grant result is not acted on.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        boolean hasAllPermission = PermissionsUtil.hasPermission(this,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO);
        if (!hasAllPermission) {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {

                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {

                        }
                    }, Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * Every tab label is first reset to dark grey, so exactly one tab ends up blue. The QR entry
     * is the exception: it highlights nothing and navigates away instead.
     */
    private void selectTab(int id) {
        btnShouyou.setTextColor(getResources().getColor(R.color.bg_color_darkgrey));
        btnShangcheng.setTextColor(getResources().getColor(R.color.bg_color_darkgrey));
        tvChengchema.setTextColor(getResources().getColor(R.color.bg_color_darkgrey));
        btnHuikeshenghuo.setTextColor(getResources().getColor(R.color.bg_color_darkgrey));
        btnWode.setTextColor(getResources().getColor(R.color.bg_color_darkgrey));

        switch (id) {
            case R.id.btn_shouyou:
                btnShouyou.setTextColor(getResources().getColor(R.color.bg_color_blue));
                break;
            case R.id.btn_shangcheng:
                btnShangcheng.setTextColor(getResources().getColor(R.color.bg_color_blue));
                break;
            // Picking the QR entry leaves all labels grey and opens either the QR screen or
            // registration, depending on the login state.
            case R.id.btn_chengchema:
                openQrCodeOrLogin();
                break;
            case R.id.btn_huikeshenghuo:
                btnHuikeshenghuo.setTextColor(getResources().getColor(R.color.bg_color_blue));
                break;
            case R.id.btn_wode:
                btnWode.setTextColor(getResources().getColor(R.color.bg_color_blue));
                break;
        }

    }


    //显示错误提示窗口
    private void showErrorDialog(String reason) {
        // Shown by the location listener after the third failed fix. Its retry action calls
        // startLocation, which resets the failure count and restarts the client.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this)
                .setTitle("错误提示：")
                .setMessage(reason)
                .setIcon(R.drawable.map_error)
                .setPositiveButton("重新定位", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        startLocation();
                    }
                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();
    }

    /**
     * 升级弹窗
     *
     * @param context    Context
     * @param appVerName app版本
     * @param url        升级地址
     * @param msg        升级说明
     * @param force      是否是强制升级
     */
    private void showUpdateDialog(Context context, String appVerName, String url, String msg, boolean force) {

        // Returns unless CommonUtils.compareVersion gives 1 for the offered version name against
        // the installed one, so only that result leads to a dialog.
        if (CommonUtils.compareVersion(appVerName, CommonUtils.getVersionName()) != 1) {
            return;
        }
        //有效期 7 天
        String ignoreVer = (String) SpUtils.get(context, "APP_NEED_UPDATE_VERSION", "");
        // These three SpUtils values record an optional update the user declined: which version,
        // on which day, and whether the record is active. onCancel below writes them.
        String ignoreVerDate = (String) SpUtils.get(context, "NEED_UPDATE_CHECK_DATE", "");
        boolean showYN = (boolean) SpUtils.get(context, "NEED_UPDATE_Y_OR_N", false);

        String nowTime = CommonUtils.formatDate(new Date());
        boolean isIgnore = false;

        // An optional update is suppressed only when the same version was declined and daysBetween
        // reports fewer than 7 days since then. For example, a version declined 3 days ago is
        // skipped, while at 7 days the dialog shows again.
        if (!force) {
            if (ignoreVer.equals(appVerName)) {
                if (showYN) {
                    // Both dates are compared in the yyyy-MM-dd form written by
                    // CommonUtils.formatDate.
                    int dayCount = CommonUtils.daysBetween(ignoreVerDate, nowTime, "yyyy-MM-dd");
                    if (dayCount < 7) {
                        isIgnore = true;
                    }
                }
            }
        }else{//强制升级时,清空缓存
            // A forced update wipes the decline record, so no earlier "later" choice can hide this
            // version afterwards.
            SpUtils.put(context, "APP_NEED_UPDATE_VERSION", "");
            SpUtils.put(context, "NEED_UPDATE_CHECK_DATE", "");
            SpUtils.put(context, "NEED_UPDATE_Y_OR_N", false);
        }

        if (isIgnore) {
            return;
        }
        // The APK name is built from the offered version; for example, version 3.2.0 gives
        // jiaoyuntong_v3.2.0.apk.
        String fileName = "jiaoyuntong_v" + appVerName + ".apk";
        UpdateDialog updateDialog = new UpdateDialog();
        // In a forced update the dialog cannot be cancelled, the cancel button quits the activity,
        // and the progress bar offers no hide button.
        if (force) {
            updateDialog.setListener(new UpdateDialog.Listener() {
                @Override
                public void onConfirm() {
                    // The download starts and polling begins 100 ms later. onDownloadFinish stops
                    // the polling and moves on to installing.
                    updateDialog.dismiss();

                    downloader.download(url, fileName);
                    handler.postDelayed(progressTicker, 100);
                    progressLayout.setVisibility(View.VISIBLE);
                    hideButton.setVisibility(View.GONE);
                }

                @Override
                public void onCancel() {
                    // Declining a mandatory update closes this activity.
                    finish();
                }
            }).setTitle(getString(R.string.dlg_message_need_update)).setContent(msg).setConfirmText(getString(R.string.dlg_soon_update)).setCancelText("退出APP").setCanCancel(false).show(getSupportFragmentManager(), "UpdateInfoDialog");
        } else {
            // In an optional update the progress bar can be hidden, and cancelling records a 7-day
            // ignore for this version.
            updateDialog.setListener(new UpdateDialog.Listener() {
                @Override
                public void onConfirm() {
                    updateDialog.dismiss();

                    downloader.download(url, fileName);
                    handler.postDelayed(progressTicker, 100);
                    progressLayout.setVisibility(View.VISIBLE);
                    hideButton.setVisibility(View.VISIBLE);
                    // Hiding stops the progress polling and removes the bar. Nothing here tells
                    // the downloader itself to stop.
                    hideButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handler.removeCallbacks(progressTicker);
                            progressLayout.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onCancel() {
                    updateDialog.dismiss();
                    // The version, today's date and the active flag are saved together, which is
                    // exactly what the ignore check above needs.
                    SpUtils.put(context, "APP_NEED_UPDATE_VERSION", appVerName);
                    SpUtils.put(context, "NEED_UPDATE_CHECK_DATE", CommonUtils.formatDate(new Date()));
                    SpUtils.put(context, "NEED_UPDATE_Y_OR_N", true);
                }
            }).setTitle(getString(R.string.dlg_message_can_update)).setContent(msg).setConfirmText(getString(R.string.dlg_soon_update)).show(getSupportFragmentManager(), "UpdateInfoDialog");
        }


    }

    /**
     * Shows the privacy dialog until the user agrees once. After that, agree_pro stays true and
     * the dialog is skipped on every later creation.
     */
    private void showAgreementDialog() {
        boolean isAgreenRule = (boolean) SpUtils.get(getApplicationContext(), "agree_pro", false);
        if (isAgreenRule) {
            return;
        }
        PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Closing the dialog without agreeing finishes the activity. Agreement is saved
                // only when the dialog reports it.
                if (!dialog.isAgreed()) {
                    finish();
                } else {
                    SpUtils.put(getApplicationContext(), "agree_pro", true);
                }
            }
        });
        dialog.show();
    }


    /**
     * 已登录时打开乘车码，否则跳转注册页
     */
    private void openQrCodeOrLogin() {
        // Login is judged only by loginState being exactly "on". Any other value, including a
        // missing one, goes to RegActivity.
        boolean isLogin = "on".equals(PrefUtil.getString("loginState"));
        if (isLogin) {
            startQrCodeActivity(this);
        } else {
            CommonUtils.startActivity(this, RegActivity.class);
        }
    }

    /**
     * A static helper so that other screens can open the QR page from any Activity.
     */
    public static void startQrCodeActivity(Activity activity) {
        Intent intent = new Intent(activity, QRCodeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Builds and configures the client only on the first call, as a high-accuracy, repeating
     * client with a 10 s interval and no cache. Every call then resets the failure count and
     * starts it again, and onResume calls this each time the screen returns.
     */
    private void startLocation() {
        //初始化定位
        if (null == locationClient) {
            // The application context is used so the long-lived client does not hold on to this
            // activity.
            locationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            locationClient.setLocationListener(locationListener);
            //初始化AMapLocationClientOption对象
            locationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否单次定位
            locationOption.setOnceLocation(false);
            // 设置是否返回地址信息
            locationOption.setNeedAddress(true);
            //设置是否允许模拟位置
            locationOption.setMockEnable(false);
            //关闭缓存机制
            locationOption.setLocationCacheEnable(false);
            //设置定位间隔,单位毫秒
            locationOption.setInterval(10000);
            //设置网络请求超时时间
            locationOption.setHttpTimeOut(15000);
            //设置GPS优先的超时时间
            locationOption.setGpsFirstTimeout(15000);

            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationOption);
        }

        // Resetting here gives each start its own allowance of three failures before the error
        // dialog appears.
        locateFailCount = 0;
        locationClient.startLocation();
    }

    /**
     * Fetches year-check credentials only when both userId and phone are stored. The token and
     * card user id go into SpUtils once the stream completes.
     */
    private void loadYearCheckLogin() {
        String userId = PrefUtil.getString("userId");
        String phone = PrefUtil.getString("phone");

        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(phone)) {
            // The request runs on the IO scheduler and delivers on the main scheduler. Adding it
            // to subscription ties its lifetime to that holder.
            subscription.add(sessionHelper.yearCheckLogin(phone, userId)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(new BaseObserver<BaseBusResult<YearCheckLoginData>>() {
                        YearCheckLoginData data;

                        @Override
                        public void onCompleted() {
                            // onNext only keeps the latest data, and onCompleted persists it. A
                            // stream that ends in an error stores nothing and only prints the
                            // trace.
                            if (data != null) {
                                SpUtils.put(hostActivity, "YearCheck_token", data.getToken());
                                SpUtils.put(hostActivity, "YearCheck_UserId", data.getCardUserId());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(BaseBusResult<YearCheckLoginData> info) {
                            // If reading the data throws, the value held from an earlier onNext is
                            // kept.
                            try {
                                data = info.getData();
                            } catch (Exception e) {
                            }

                        }
                    }));
        }
    }

    /**
     * Positions 0 to 3 here must match the ids in onCheckedChanged and PageChangeListener. Index 0
     * must stay a Camera2Fragment for the location listener.
     */
    public void initFragments() {
        fragments = new ArrayList<Fragment>();
        fragments.add(new Camera2Fragment());
        fragments.add(new MallFragment());
        fragments.add(new HuikeshenghuoFragment());
        fragments.add(new WodeFragment());
        mainViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        mainViewPager.setCurrentItem(0);
        // Swiping pages moves the radio selection through this listener.
        mainViewPager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Sizes are shown in MiB with two decimals. For example, received 5242880 and total 20971520
     * give 25.0 percent and the text 5.00M/20.00M.
     */
    @Override
    public void onDownloadProcess(long received, long total) {
        double percent = (received) * 100.0 / total;

        sizeText.setText(String.format("%.2f", (double) (received) * 1.0 / 1024 / 1024)
                + "M/"
                + String.format("%.2f", (double) (total) * 1.0 / 1024 / 1024)
                + "M");
        // A negative value, such as one from a negative total, is clamped to 0 before it reaches
        // the progress view.
        if (percent < 0) {
            percent = 0;
        }
        progressView.setProgress(percent);

        LogUtil.info(TAG, "onDownloadProcess：" + percent);
    }

    /**
     * Stops polling and hides the bar whether or not the download succeeded. Only a successful
     * download moves on to installing.
     */
    @Override
    public void onDownloadFinish(boolean ok, String path) {
        LogUtil.info(TAG, "onDownloadFinish：ok=" + ok);

        handler.removeCallbacks(progressTicker);
        progressLayout.setVisibility(View.GONE);

        if (ok) {
            checkInstallPermission();
        }
    }


    /**
     * From API 26 on, installing requires the unknown-sources grant. Without it, the settings
     * screen opens with request code 2006, and onActivityResult calls this again when that screen
     * returns RESULT_OK.
     */
    public void checkInstallPermission() {
        if (Build.VERSION.SDK_INT >= 26) {
            boolean b = appContext.getPackageManager().canRequestPackageInstalls();
            if (!b) {
                //请求安装未知应用来源的权限
                Uri packageURI = Uri.parse("package:" + appContext.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, 2006);
            } else {
                downloader.install();
            }
        } else {
            downloader.install();
        }
    }

    /**
     * Nothing is fetched without a stored userId, even though the local variable is named token.
     * The seven requests run at once, and each writes only its own SpUtils key, so the order they
     * finish in does not matter.
     */
    public void fetchUserData() {
        String token = PrefUtil.getString("userId");
        if (token == null || token.isEmpty()) return;

        fetchCardManageUrl();
        fetchCardGuideUrl();
        fetchDotUrl(1);
        fetchDotUrl(2);
        fetchHelpUrl();
        fetchCardLossUrl();
        fetchBalanceUrl();
    }

    /**
     * Listens for push messages and network changes on the local broadcast bus only, so only this
     * app's own broadcasts reach the receiver.
     */
    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.raltarex.mobilebus.MESSAGE_RECEIVED_ACTION");
        filter.addAction("com.raltarex.mobilebus.MESSAGE_NET_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
    }


    /**
     * Returns true when the network is unavailable, and false when it is available. Visibility
     * changes go through runOnUiThread, so this can be called from any thread.
     */
    public boolean checkNetwork() {
        if (!CommonUtils.isNetworkAvailable(this)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvNetTips.setVisibility(View.VISIBLE);
                }
            });
            return true;
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvNetTips.setVisibility(View.GONE);
                }
            });
            return false;
        }
    }

    /**
     * Copies every key of the payload as a string into msgMap and collects flags across all keys
     * before acting, so the order of keys in the JSON does not matter.
     */
    public void handlePushMessage(JSONObject json) {
        Iterator<String> keys = json.keys();
        Map<String, String> msgMap = new HashMap<>();
        boolean isLogout = false;
        boolean logoutTokenMatch = false;
        boolean isSysInfo = false;

        while (keys.hasNext()) {
            String key = keys.next();
            String value = json.optString(key);

            msgMap.put(key, value);

            // A logout counts only when biz_type is "logout" and the payload's token also equals
            // the stored token. This stops a logout aimed at another session from clearing this
            // user.
            if ("biz_type".equals(key)) {
                if ("logout".equals(value)) {
                    isLogout = true;
                }
            } else if ("token".equals(key)) {
                String token = PrefUtil.getString("token");
                if (value.equals(token)) {
                    logoutTokenMatch = true;
                }
            }

            if ("type".equals(key)) {
                if ("system".equals(value)) {
                    isSysInfo = true;
                }
            }
        }

        // A matching logout clears the stored user and shows a logout notice.
        if (isLogout == true && logoutTokenMatch == true) {
            PrefUtil.clearUserInfo();
            CommonUtils.showLogoutNotice(appContext, "下线通知");
        }

        // A message of type "system" is stored in full through PrefUtil.insertTableInfo using the
        // string map built above.
        if (isSysInfo != false) {
            LogUtil.debug(TAG, "系统消息：" + json.toString());
            PrefUtil.insertTableInfo(msgMap);

        }
    }

    /**
     * Request codes 2001, 2002, 2003 and 2005 all open the QR screen on RESULT_OK. Code 2006 comes
     * back from the unknown-sources settings screen opened by checkInstallPermission.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancel, is ignored for every code.
        if (requestCode == 2001) {
            if (resultCode == RESULT_OK) {
                startQrCodeActivity(this);
            }
        } else if (requestCode == 2002) {
            if (resultCode == RESULT_OK) {
                startQrCodeActivity(this);
            }
        } else if (requestCode == 2003) {
            if (resultCode == RESULT_OK) {
                startQrCodeActivity(this);
            }
        } else if (requestCode == 2005) {
            if (resultCode == RESULT_OK) {
                startQrCodeActivity(this);
            }
        } else if (requestCode == 2006) {//允许安装未知来源应用程序授权
            if (resultCode == RESULT_OK) {
                checkInstallPermission();
            }
        }
    }

    /**
     * Maps radio ids to pager positions. An id not listed leaves position at 0 and shows the first
     * page.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        int position = 0;
        switch (id) {
            case R.id.btn_shouyou:
                position = 0;
                selectTab(id);
                break;
            case R.id.btn_shangcheng:
                position = 1;
                selectTab(id);
                break;
            case R.id.btn_huikeshenghuo:
                position = 2;
                selectTab(id);
                break;
            case R.id.btn_wode:
                position = 3;
                selectTab(id);
                break;
        }
        // The position is compared before setting it, which breaks the loop with
        // PageChangeListener: a swipe checks the radio, the radio lands here, the page already
        // matches, and nothing more happens.
        if (mainViewPager.getCurrentItem() != position) {
            mainViewPager.setCurrentItem(position);
        }
    }

    /**
     * The order matters: views must be bound before initViews and initData use them, and the
     * downloader created in initData must exist before onResume checks it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        CommonUtils.setStatusBar(this, 0);
        ButterKnife.bind(this);

        initViews();
        initData();

        registerMessageReceiver();

        // The launch intent goes through the same push handling as later intents, so its qrcode
        // and payment payloads can open PayListActivity.
        onNewIntent(getIntent());

        //显示同意隐私政策的弹窗
        showAgreementDialog();
    }


    /**
     * Back must be pressed twice within 2000 ms to exit. The first press shows a toast and records
     * the time, and a second press inside that window ends the process with System.exit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long nowTime = System.currentTimeMillis();

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, presses at t=0 and t=1500 exit, while presses at t=0 and t=2500 only
            // show the toast again and restart the window.
            if (nowTime - lastBackPressTime < 2000) {
                System.exit(0);
            } else {
                CommonUtils.showToast(this, getString(R.string.double_back_exit));
                lastBackPressTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Decodes the push JSON carried in the intent. qrcode and payment messages open
     * PayListActivity, a matching logout clears the user, and system messages are stored. An empty
     * object or JSON that fails to parse does nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) return;

            String message = bundle.getString("cn.jpush.android.EXTRA");
            LogUtil.debug(TAG, message);
            if (!TextUtils.isEmpty(message)) {
                try {
                    JSONObject json = new JSONObject(message);
                    if (json.length() > 0) {
                        Iterator<String> keys = json.keys();
                        Map<String, String> msgMap = new HashMap<>();
                        boolean isLogout = false;
                        boolean logoutTokenMatch = false;
                        boolean isSysInfo = false;
                        boolean isInfomation = false;
                        boolean isQrcodeMsg = false;
                        boolean isPaymentMsg = false;

                        // Flags are collected over all keys before anything acts, so a token key
                        // placed before biz_type still counts toward a logout.
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = json.optString(key);
                            msgMap.put(key, value);

                            if ("biz_type".equals(key) && "logout".equals(value)) {
                                isLogout = true;
                            } else if ("token".equals(key) && value.equals(PrefUtil.getString("token"))) {
                                logoutTokenMatch = true;
                            } else if ("biz_type".equals(key) && "qrcode".equals(value)) {
                                isQrcodeMsg = true;
                            } else if ("biz_type".equals(key) && "payment".equals(value)) {
                                isPaymentMsg = true;
                            }

                            if ("type".equals(key)) {
                                if ("system".equals(value)) {
                                    isSysInfo = true;
                                }
                            }

                            if ("type".equals(key)) {
                                if ("infomation".equals(value)) {
                                    isInfomation = true;
                                }
                            }
                        }

                        // A qrcode message opens the payment list with the push fields and the
                        // JIGUANG marker, and shows no dialog.
                        if (isQrcodeMsg == true) {
                            //不弹窗,跳转paylistActivity()
                            Intent mintent = new Intent(MainActivity.this, PayListActivity.class);
                            mintent.putExtra("JIGUANG", "JIGUANG");
                            mintent.putExtra("type", msgMap.get("type"));
                            mintent.putExtra("biz_type", msgMap.get("biz_type"));
                            mintent.putExtra("content", msgMap.get("content"));
                            startActivity(mintent);
                        }

                        // A payment message does the same and also passes the success field.
                        if (isPaymentMsg == true) {
                            //不弹窗,跳转paylistActivity()
                            Intent mintent = new Intent(MainActivity.this, PayListActivity.class);
                            mintent.putExtra("JIGUANG", "JIGUANG");
                            mintent.putExtra("type", msgMap.get("type"));
                            mintent.putExtra("biz_type", msgMap.get("biz_type"));
                            mintent.putExtra("content", msgMap.get("content"));
                            mintent.putExtra("success", msgMap.get("success"));
                            startActivity(mintent);
                        }

                        // This path clears the user without showing the notice that
                        // handlePushMessage shows.
                        if (isLogout == true && logoutTokenMatch == true) {
                            PrefUtil.clearUserInfo();
                            LogUtil.debug(TAG, "下线 DBHelper.cleanUserTemp()");
                        }

                        if (isSysInfo != false) {
                            PrefUtil.insertTableInfo(msgMap);
                            LogUtil.debug(TAG, "系统消息 DBHelper.insertTableInfo(map)");
                        }

                    }

                } catch (JSONException e) {

                }
            }


        }
    }

    /**
     * Clears the foreground flag and stops location, so no fixes arrive while the screen is
     * hidden. onResume starts location again.
     */
    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        //停止定位
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    /**
     * Receives the result of the phone-state request that used code 1. An empty result array means
     * the request was cancelled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                //如果请求被取消，则结果数组为空
                if (grantResults.length > 0) {
                    int result = grantResults[0];
                }
                return;
            }
        }
    }

    /**
     * Runs on every return to the screen. It refreshes the network tip, permissions, location,
     * signed URLs, year-check credentials, the ad flag and the NFC token.
     */
    @Override
    protected void onResume() {
        isForeground = true;
        checkNetwork();
        super.onResume();
        checkAllPermissions();
        startLocation();

        fetchUserData();

        loadYearCheckLogin();

        checkAdConfig();

        //Nfc登录
        startNfcLogin();

        // While a download is running, no new update check is made, so a second update dialog
        // cannot start a second download.
        if (!downloader.isDownloading()) {
            checkAppUpdate();
        }
    }

    /**
     * For the radio buttons, a click also fires onCheckedChanged, which calls selectTab again with
     * the same id. The QR entry is a layout, so it arrives only here.
     */
    @OnClick({R.id.btn_shouyou, R.id.btn_shangcheng, R.id.btn_chengchema, R.id.btn_huikeshenghuo, R.id.btn_wode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_shouyou:
                LogUtil.debug(TAG, "btn_shouye");
                selectTab(view.getId());
                break;
            case R.id.btn_shangcheng:
                selectTab(view.getId());
                break;
            case R.id.btn_chengchema:
                selectTab(view.getId());
                break;
            case R.id.btn_huikeshenghuo:
                selectTab(view.getId());
                break;
            case R.id.btn_wode:
                selectTab(view.getId());
                break;
        }
    }

    /**
     * Keeps the radio bar in step with swipes. Checking a radio triggers onCheckedChanged, which
     * leaves the pager alone because the page already matches.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int currentPage) {
            // The pager's current item is read instead of the callback argument. When a page is
            // selected the two match.
            switch (mainViewPager.getCurrentItem()) {
                case 0:
                    radioGroupBar.check(R.id.btn_shouyou);
                    break;
                case 1:
                    radioGroupBar.check(R.id.btn_shangcheng);
                    break;
                case 2:
                    radioGroupBar.check(R.id.btn_huikeshenghuo);
                    break;
                case 3:
                    radioGroupBar.check(R.id.btn_wode);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Serves pages straight from the list it is given. The list's order and size decide the pages.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;

        public MainPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }
    }

    /**
     * Handles the two local actions registered in registerMessageReceiver. Any exception,
     * including JSON that fails to parse, is swallowed.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.raltarex.mobilebus.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String messge = intent.getStringExtra("message");
                    String extras = intent.getStringExtra("extras");
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");

                    if (!TextUtils.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }

                    LogUtil.debug(TAG, showMsg.toString());
                    // The extras are parsed as push JSON. Missing or empty extras make the
                    // JSONObject constructor throw, which the outer catch absorbs, so such
                    // messages are only logged.
                    JSONObject json = new JSONObject(extras);
                    handlePushMessage(json);
                }else if("com.raltarex.mobilebus.MESSAGE_NET_ACTION".equals(intent.getAction())){
                    //网络广播接收器
                    boolean netState = intent.getBooleanExtra("net", false);
                    // The tip's visibility comes from checkNetwork's own connectivity check, not
                    // from the net extra in the broadcast.
                    checkNetwork();
                }
            } catch (Exception e) {

            }
        }

    }
}
