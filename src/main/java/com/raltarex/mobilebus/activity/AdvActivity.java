/*
 * Shows a splash ad screen and then routes the user onward. onCreate inflates the layout and calls
 * initAd, which builds the AdSplash around the container and skip view and registers this activity
 * as its listener. initAd then either asks for runtime permissions (SDK 23 to 28), loads the ad
 * when the saved "app_ad" flag is true, or goes straight to jumpToMain. onRequestPermissionsResult
 * either starts loading or opens this app's settings page and finishes. The other listener
 * callbacks log events and adjust the bottom layout and skip button; onAdLoaded reads the name
 * that onSdkSelected stored.
 */
package com.raltarex.mobilebus.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bravevan.AdSplash;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.mainview.MainActivity;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.AdIdSettings;
import com.melsaro.sdk.AdSplashListener;
import com.melsaro.sdk.SpUtils;
import com.melsaro.sdk.AdLoadError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 开屏广告界面
 */
public class AdvActivity extends BaseActivity implements AdSplashListener {


    /**
     * Last SDK name reported through onSdkSelected; onAdLoaded compares it with "3" to decide
     * whether the bottom layout is shown.
     */
    private String sdkName;
    /**
     * Created in initAd; checkPermissions and onRequestPermissionsResult call loadStrategy on it,
     * so both rely on initAd having run first.
     */
    private AdSplash splashAd;

    FrameLayout adContainer;//开屏广告容器
    TextView tvSkip;
    LinearLayout layoutBottom;//广告底部容器

    private String TAG = AdvActivity.class.getSimpleName();


    /**
     * checkSelfPermission and requestPermissions are Activity methods from API 23, and initAd only
     * calls this method for SDK 23 to 28.
     */
    @TargetApi(23)
    private void checkPermissions() {
        // Collects only the permissions not yet granted; with phone state granted and storage
        // denied, the request holds one entry.
        List<String> needPermissions = new ArrayList<String>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            needPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // With nothing left to ask for, splashAd.loadStrategy() runs at once and no permission dialog
        // appears.
        if (needPermissions.size() == 0) {
            splashAd.loadStrategy();
        } else {
            // Converts the list to a String[] for requestPermissions; request code 1024 must match
            // the check in onRequestPermissionsResult.
            requestPermissions(Arrays.copyOf(needPermissions.toArray(), needPermissions.toArray().length, String[].class), 1024);
        }
    }

    /**
     * Returns false as soon as one entry is PERMISSION_DENIED; an empty array runs no iterations
     * and yields true.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        boolean result = true;
        for (int r : grantResults) {
            if (r == PackageManager.PERMISSION_DENIED) {
                result = false;
                break;
            }
        }
        return result;
    }


    private void initAd() {
        adContainer = findViewById(R.id.splash_container);
        tvSkip = findViewById(R.id.tv_skip);
        layoutBottom = findViewById(R.id.layout_bottom);

        String appId = AdIdSettings.getInstance().getSplashAppId();
        splashAd = new AdSplash(this, appId, adContainer,tvSkip);
        // Registers this activity as the AdSplashListener; the callbacks below depend on this call.
        splashAd.setAdListener(this);

        // Android 6.0 至 9 上先申请权限，其余版本按用户是否同意广告决定
        int osVersion = Build.VERSION.SDK_INT;
        if (osVersion >= 23 && osVersion < 29) {
            checkPermissions();
        } else {
            // The stored flag defaults to false, so with no saved choice the ad is skipped and jumpToMain()
            // routes onward straight away.
            boolean isAgreeAd = (boolean) SpUtils.get(this,"app_ad",false);
            if(isAgreeAd) {
                splashAd.loadStrategy();
            }else {
                jumpToMain();
            }
        }
    }

    @Override
    public void onSdkSelected(String sdkName){
        this.sdkName = sdkName;
        Log.d(TAG,"Splash ad onSdkSelected "+sdkName);
    }


    /**
     * Fingerprint check wins when "fingerprint" is "OPEN"; otherwise the gesture lock is used only
     * when a gesture password is stored and "gesture_is_open" is "Y"; otherwise the main screen.
     * Both lock branches pass cmd "check" and finish this activity.
     */
    @Override
    public void jumpToMain() {
        String fingerLockOpen= PrefUtil.getString("fingerprint");
        if("OPEN".equals(fingerLockOpen)){
            Intent intent=new Intent(this, FingerprintCheckActivity.class);
            intent.putExtra("cmd", "check");
            startActivity(intent);
            finish();
        }else if (!TextUtils.isEmpty(PrefUtil.getString("gesture_pwd"))&&"Y".equals(PrefUtil.getString("gesture_is_open"))) {
            Intent intent=new Intent(this, GestureLockActivity.class);
            intent.putExtra("cmd", "check");
            intent.putExtra("pwd",PrefUtil.getString("gesture_pwd"));
            startActivity(intent);
            finish();
        }else {
            CommonUtils.launchActivity(this, MainActivity.class, null, true);
        }
    }


    @Override
    public void onAdFailed(AdLoadError error) {
        Log.e(TAG,"Splash ad failed! code="+error.code+" msg="+error.code);
    }

    @Override
    public void onAdClicked() {
        Log.d(TAG,"Splash ad clicked");
    }

    @Override
    public void onAdLoaded() {
        // The bottom layout is hidden for any other SDK name, including a null one when
        // onSdkSelected never ran, until onAdShow makes it visible.
        if("3".equals(sdkName)){
            layoutBottom.setVisibility(View.VISIBLE);
        }else {
            layoutBottom.setVisibility(View.GONE);
        }
        Log.d(TAG,"Splash ad onAdLoaded");
    }

    @Override
    public void onAdShow() {
        // Shows the bottom layout whatever SDK was selected and restyles the skip view only when
        // it was found in the layout.
        adContainer.setBackgroundColor(Color.WHITE);
        layoutBottom.setVisibility(View.VISIBLE);
        if(tvSkip!=null) {
            tvSkip.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_ad_skip));
        }
        Log.d(TAG,"Splash ad show");
    }

    @Override
    public void onAdSkip() {
        Log.d(TAG,"Splash ad skip");
    }

    @Override
    public void onAdTimeOver() {
        Log.d(TAG,"Splash ad timeOver");
    }



   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_adv);
       initAd();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Loading continues only for request code 1024 with no denial; any other outcome shows a
        // toast, opens this app's details page in system settings and finishes.
        if (requestCode == 1024 && allPermissionsGranted(grantResults)) {
            splashAd.loadStrategy();
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed here, so the splash is not left by pressing back;
        // other keys get the default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK||keyCode==KeyEvent.KEYCODE_HOME){
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
