/*
 * Runs the app's startup screen: SDK setup, a notification prompt, a runtime-permission request, a
 * config fetch, then routing to the next screen. On its first resume the activity calls
 * checkPushSetup and requestPermissions, and every outcome of the permission step reaches
 * loadAdvConfig. The config callback then goes through proceedToNext to goToNextScreen, which
 * chooses the splash-ad route or the plain route and closes this activity. The two halves share
 * state only through the cached "APP_THIRD_ADV_SWITCH" string: loadAdvConfig writes it and
 * goToNextScreen reads it.
 */
package com.raltarex.mobilebus;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import api.ApiService;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltarex.commonsdk.base.MBBaseActivity;
import com.raltarex.libnet.network.BaseBean.ApiResponse;
import com.raltarex.libnet.network.BaseBean.AskBodyBean;
import com.raltarex.mobilebus.databinding.ActivityStartUpBinding;
import com.github.dfqin.grantor.PermissionsUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import permission.PermissionListener;

import util.DeviceUtil;
import util.LogUtil;
import util.SpUtil;

import java.util.Map;

public class StartUpActivity extends MBBaseActivity<ActivityStartUpBinding> {

    @Override
    public void initView() {
        initTitleBar();
        initStatusBar();
    }

    @Override
    public void initSdk() {
        UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
        UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // 初始化极光推送
        JPushInterface.init(getApplicationContext());
        JCollectionAuth.setAuth(getApplicationContext(), true);

    }

    @Override
    public void initData() {

    }

    public void loadAdvConfig() {

        // Runs only after the permission step has finished, whatever its outcome, so the device
        // identifier is read after the user has answered the prompt.
        SpUtil.put("Imei", DeviceUtil.getImei(this));

        // The observer is bound to this activity's lifecycle, so the callback is delivered only
        // while the activity is active.
        ApiService.getInstance().getAppConfig(ApiService.getJsonParam(new AskBodyBean())).observe(this,
                new Observer<ApiResponse<Map<Object, Object>>>() {
                    @Override
                    public void onChanged(
                            ApiResponse<Map<Object, Object>> apiResponseObjectApiResponse) {
                        if (apiResponseObjectApiResponse.isSuccess()) {
                            Map<Object, Object> dataMap = apiResponseObjectApiResponse.getData();

                            // A missing key, or a null data map, throws inside this block and is
                            // swallowed, so the previously cached switch value is kept.
                            try {
                                SpUtil.put("APP_THIRD_ADV_SWITCH",
                                        dataMap.get("APP_THIRD_ADV_SWITCH").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Runs even when the request fails, so startup never stalls on the
                        // network; goToNextScreen then uses whatever was cached earlier, possibly
                        // on a previous launch.
                        proceedToNext(StartUpActivity.this);
                    }
                });

    }

    public static void proceedToNext(StartUpActivity activity) {
        activity.goToNextScreen();
    }

    public static void checkPushSetup(final Activity activity) {
        // A result of 0 is treated as notifications being off, and the dialog cannot be dismissed
        // without choosing yes or no.
        if (JPushInterface.isNotificationEnabled(activity) == 0) {
            new AlertDialog.Builder(activity).setCancelable(
                    false).setMessage("通知权限未打开，是否前去打开？").setPositiveButton(
                    "是", (dialog1, which) -> openNotificationSettings(activity, dialog1, which))
                    .setNegativeButton("否", null).show();
        }
        // The alias comes from the cached "PHONE" value; an absent value falls back to the empty
        // default and setAlias is skipped.
        String alias = (String) SpUtil.get("PHONE", "");
        if (!TextUtils.isEmpty(alias)) {
            JPushInterface.setAlias(activity, 0, alias);
        }
        LogUtil.log("JPUSH", "getRegistrationID=" + JPushInterface.getRegistrationID(activity));

    }

    public static void openNotificationSettings(Activity activity, DialogInterface dialog1,
            int which) {
        JPushInterface.goToAppNotificationSettings(activity);
    }

    public final void requestPermissions() {
        // Runtime permissions do not exist before Android M, so the flow goes straight to the
        // config fetch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadAdvConfig();
            return;
        }

        boolean hasPermission = PermissionsUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA);

        if (hasPermission) {
            loadAdvConfig();
        } else {
            //去请求权限
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] grantedPermission) {
                    loadAdvConfig();
                }

                @Override
                public void permissionDenied(@NonNull String[] deniedPermission) {
                    loadAdvConfig();
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        }
    }

    public final void goToNextScreen() {
        // The empty default covers a first launch before any config has been cached.
        String advConfig = (String) SpUtil.get("APP_THIRD_ADV_SWITCH", "");

        // 根据缓存的广告配置决定是否展示开屏广告
        if (!advConfig.isEmpty()) {
            boolean isSplashAdvEnabled = false;
            try {
                JSONObject advConfigJson = JSON.parseObject(advConfig);

                // The cached string should be a JSON object whose "splashAdv" field is a boolean;
                // any other value opens the app without the splash ad.
                isSplashAdvEnabled = (boolean) advConfigJson.get("splashAdv");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For example, a cached value of {"splashAdv":true} opens the splash ad, while
            // {"splashAdv":"true"} fails the boolean cast and stays false.
            if (isSplashAdvEnabled) {
                router.Router.openSplashAdv();
            } else {
                router.Router.openWithoutAdv();
            }
        } else {
            router.Router.openWithoutAdv();
        }

        // Removes the startup screen so that going back from the next screen does not return here.
        finish();
    }

    /**
     * Plain instance state, so it starts over as false whenever the activity is recreated.
     */
    private boolean startupFlowStarted;

    @Override
    public void onResume() {
        super.onResume();

        // onResume fires on every return to this screen, including coming back from the settings
        // page, so the notification prompt and the permission flow are started only once.
        if (startupFlowStarted) {
            return;
        }
        startupFlowStarted = true;
        checkPushSetup(this);

        // 权限请求
        requestPermissions();
    }
}
