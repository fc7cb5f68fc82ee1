/*
 * Launch screen: it clears stored user info in one case, then either hands off to PermissionHelper
 * or opens AdvActivity at once, and on its first resume asks for a set of runtime permissions. A
 * separate chain, loadCityCodes to fetchCityCodes, POSTs for the city code list and stores it
 * through saveCityCodes. On success or failure that chain goes through handler to fetchAdConfig,
 * which stores the "app_ad" flag and opens AdvActivity from all three of its callbacks, so the
 * chain moves on even when the network fails.
 */
package com.raltarex.mobilebus.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.core.utils.GsonUtil;
import com.raltarex.mobilebus.entity.station.CityCodeBean;
import com.raltarex.mobilebus.entity.station.CityCodeResult;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.LogUtil;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.NetCallback;
import com.melsaro.sdk.SpUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 启动页面
 */

public class StartUpAcyivity extends BaseActivity {

    private static final String TAG = "StartUpAcyivity";

    /**
     * Stored user info is cleared only when the saved userId is exactly 20 characters long; an
     * empty id, or one of any other length such as 19, leaves it in place.
     */
    private void restoreLoginState() {
        String userId = PrefUtil.getString("userId");
        if (!TextUtils.isEmpty(userId) && userId.length() == 20) {
            PrefUtil.clearUserInfo();
        }
    }

    /**
     *获取广告配置
     */
    private void fetchAdConfig() {
        NetQueryUtil.getQrcodeBanner(new NetCallback<JsonObject>() {
            @Override
            public void onFailure(String msgErr) {
                openAdvActivity();
            }

            @Override
            public void onSuccess(JsonObject js) {
                // The server's "app_ad" boolean is stored, then forced to false while the current
                // time is still before the fixed expiry. The string comparison works because both
                // sides use the same zero-padded "yyyy-MM-dd HH:mm" form, which sorts in time
                // order. A missing or non-boolean field throws before any write and is ignored,
                // leaving the stored flag unchanged.
                try{
                    Boolean bool=js.get("app_ad").getAsBoolean();
                    SpUtils.put(getApplicationContext(),"app_ad",bool);
                    String sTimeExpire="2021-04-22 12:00";
                    SimpleDateFormat simpleDate=new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String nowTime=simpleDate.format(new Date());
                    if(sTimeExpire.compareTo(nowTime)>0){//未到过期时间截止
                        SpUtils.put(getApplicationContext(),"app_ad", Boolean.FALSE);
                    }
                }catch (Exception ignored){

                }

                openAdvActivity();
            }

            @Override
            public void onError(String message) {
                openAdvActivity();
            }
        });
    }

    /**
     * 加载线路城市编号
     */
    void loadCityCodes() {
        fetchCityCodes();
    }

    /**
     * Messages from the OkHttp thread land here on the main thread. Both 10000 (city codes
     * fetched) and 10001 (any failure) lead to fetchAdConfig, so a failed city-code request does
     * not stop the startup chain.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10000:
                   fetchAdConfig();
                    break;
                case 10001:
                    fetchAdConfig();
                    break;
            }
            return false;
        }
    });

    private void fetchCityCodes() {
        // The request body is a CityCodeBean with an empty BodyBean, serialized by Gson and posted
        // as JSON to the base URL plus the city-code path.
        CityCodeBean cityCodeBean = new CityCodeBean();

        CityCodeBean.BodyBean bodyBean = new CityCodeBean.BodyBean();
        cityCodeBean.setBody(bodyBean);

        String requestUrl = HttpConfig.getProperty("cqck.baseurl")+HttpConfig.getProperty("station.query.city.code");

        //创建OkHttpClient
        OkHttpClient client = new OkHttpClient();
        Gson gson = new Gson();
        String json = gson.toJson(cityCodeBean);
        LogUtil.info(TAG, "Url=" + requestUrl);
        LogUtil.info(TAG, "json="+json);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, json);
        Request request = new Request.Builder()
                .url(requestUrl)
                .post(body)
                .build();
        Call pCall = client.newCall(request);
        pCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.error(TAG, "getCityCode:onFailure!");
                if (e.getMessage() != null) {
                    LogUtil.error(TAG, e.getMessage().toString());
                }
                Message msg = handler.obtainMessage(10001);
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String sResult = null;
                try {
                    sResult = response.body().string();
                    LogUtil.info(TAG, sResult);
                    JsonObject j = GsonUtil.fromJson(sResult, JsonObject.class);

                    // Success requires resultCode "EXECUTE_SUCCESS". The 10000 message is posted
                    // before saveCityCodes runs, so saving happens on the OkHttp thread while the
                    // main thread moves on to fetchAdConfig.
                    if (j.get("resultCode") != null && j.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")) {
                        Message msg = handler.obtainMessage(10000, sResult);
                        handler.sendMessage(msg);
                        saveCityCodes(sResult);
                    } else {
                        Message msg = handler.obtainMessage(10001);
                        handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    // A missing body or unparsable JSON is treated like a server failure and posts
                    // 10001.
                    Message msg = handler.obtainMessage(10001);
                    handler.sendMessage(msg);
                }
            }
        });
    }

    private void initApp() {
        // restoreLoginState runs before the branch, so either path starts with the stored user
        // info already checked.
        restoreLoginState();

        if (CommonUtils.shouldRequestPermissions(this)) {
            PermissionHelper.start(StartUpAcyivity.this);
        } else {
            openAdvActivity();
        }
    }

    private void requestPermissions() {
        // Runtime permission requests exist only from API 23 (M), so older devices skip this step.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // The request is made only when hasPermission reports that the seven permissions are not
        // all held. The listener's callbacks are empty, so the grant or denial is not acted on
        // here.
        if (!PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO)) {

            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                }
            }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        }
    }

    private void openAdvActivity() {
        // Finishing right after starting AdvActivity takes this screen off the back stack.
        Intent intent = new Intent(StartUpAcyivity.this, AdvActivity.class);
        startActivity(intent);
        finish();
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code and grant results go to PermissionHelper.onResult before the superclass
        // handling.
        PermissionHelper.onResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    void showPermissionDenied() {
        CommonUtils.showToast(StartUpAcyivity.this, "您拒绝了权限申请！");
        LogUtil.info(TAG, "OnPermissionDenied");
    }

    public void saveCityCodes(String sJson) {
        Gson gson = new Gson();
        CityCodeResult result = gson.fromJson(sJson, CityCodeResult.class);

        // A null or empty list returns early, so codes already stored are kept. Otherwise all
        // codes are cleared and each entry is saved as a map with "cityname" and "citycode"; two
        // entries mean one clearCityCodes call followed by two saveCityCode calls.
        if (result.getCityCodeInfos() == null || result.getCityCodeInfos().isEmpty()) {
            return;
        }

        PrefUtil.clearCityCodes();

        for (int i = 0; i < result.getCityCodeInfos().size(); i++) {
            String city = result.getCityCodeInfos().get(i).getCity();
            String citycode = result.getCityCodeInfos().get(i).getCode();

            HashMap<String, String> map = new HashMap<>();
            map.put("cityname", city);
            map.put("citycode", citycode);
            PrefUtil.saveCityCode(map);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up);
        initApp();
    }

    /**
     * Starts false on each new instance, so a recreated activity asks again on its first resume.
     */
    private boolean permissionsRequested;

    /**
     * Asks only on the first resume, so coming back after a denial does not ask again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!permissionsRequested) {
            permissionsRequested = true;
            requestPermissions();
        }
    }
}
