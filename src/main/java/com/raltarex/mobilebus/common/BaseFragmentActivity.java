/*
 * Base activity that the app's fragment screens extend. onCreate sets up the session helper, the
 * subscription group and the location manager that the other members use, and onDestroy
 * unsubscribes the group if it holds any subscriptions. Navigation goes through startActivity,
 * which also registers this activity with the application object and plays a transition, and
 * finish plays the matching exit transition. Helper methods open a web page, show toasts and a
 * shared loading dialog, and send a login error to the registration screen. Location fixes reach
 * the latitude and longitude fields only through locationListener, which both location request
 * paths register.
 */
package com.raltarex.mobilebus.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.RegActivity;
import com.raltarex.mobilebus.activity.WebActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.LoadingDialog;
import com.melsaro.sdk.LogUtil;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.SessionHelper;
import com.melsaro.sdk.SubscriptionGroup;

public class BaseFragmentActivity extends FragmentActivity
{
  protected SessionHelper sessionHelper;
  private static final String logTag = "BaseFragmentActivity";
  protected SubscriptionGroup subscription;
  /**
   * Stays null until onCreate runs, so the runnable and both location methods must only run after
   * onCreate.
   */
  private LocationManager locationManager;
  private double latitude;
  private double longitude;
  private Handler handler = new Handler();

  public BaseFragmentActivity()
  {
    // The location polling task is created here but never scheduled.
    new Runnable()
    {
      // Picks the GPS path when that provider is enabled and the fallback otherwise, then reposts
      // itself on handler after 2000 ms, so once posted it keeps repeating until removed.
      public void run()
      {
        if (locationManager.isProviderEnabled("gps")) {
          requestGpsLocation();
        } else {
          fallbackLocate();
        }
        handler.postDelayed(this, 2000L);
      }
    };
  }

  // Tries to toggle GPS through the settings widget; if that fails, falls back to the network provider.
  private void fallbackLocate() {
    Intent intent = new Intent();
    intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");

    intent.addCategory("android.intent.category.ALTERNATIVE");
    intent.setData(Uri.parse("custom:3"));
    try {
      PendingIntent.getBroadcast(this, 0, intent, 0).send();
    } catch (PendingIntent.CanceledException e) {
      // checkSelfPermission returns 0 for a granted permission, so this returns only when both
      // fine and coarse location are denied, because requesting updates needs at least one of
      // them.
      if ((ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0) && (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0)) {
        return;
      }
      // A 1000 ms minimum interval with a 0 m minimum distance means the listener receives every
      // network fix.
      this.locationManager.requestLocationUpdates("network", 1000L, 0.0F, this.locationListener);

      Location location = this.locationManager.getLastKnownLocation("network");
      if (location != null) {
        location.getLatitude();
        location.getLongitude();
      }
    }
  }

  private void requestGpsLocation() {
    if ((ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0) && (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0)) {
      return;
    }
    // A cached GPS fix is checked first, and live updates are requested only when there is none.
    Location location = this.locationManager.getLastKnownLocation("gps");
    if (location != null)
    {
      location.getLatitude();
      location.getLongitude();
    }
    else
    {
      this.locationManager.requestLocationUpdates("gps", 1000L, 0.0F, this.locationListener);
    }
  }

  LocationListener locationListener = new LocationListener()
  {
    // A null location is ignored, so the fields keep their last values.
    public void onLocationChanged(Location location) {
      if (location != null) {
        LogUtil.debug(BaseFragmentActivity.logTag, "Location changed : Lat: " + location.getLatitude() + " Lng: " + location.getLongitude());

        BaseFragmentActivity.this.latitude = location.getLatitude();
        BaseFragmentActivity.this.longitude = location.getLongitude();
      }
    }

    public void onProviderDisabled(String provider)
    {
      LogUtil.info(BaseFragmentActivity.logTag, provider);
    }

    public void onProviderEnabled(String provider) {
      LogUtil.info(BaseFragmentActivity.logTag, provider);
    }

    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }
  };

  public void openWebPage(String title, String url)
  {
    // Returns without any message when there is no network, while a null or empty url shows a
    // toast instead of opening WebActivity.
    if (!CommonUtils.isNetworkAvailable(this))
      return;
    if (TextUtils.isEmpty(url)) {
      CommonUtils.showToast(this, getString(2131755621));
      return;
    }
    Intent intent = new Intent(this, WebActivity.class);
    intent.putExtra("actionbar_title", title);
    intent.putExtra("web_url", url);
    startActivity(intent);
  }

  public void hideLoading()
  {
    LoadingDialog.dismiss();
  }

  public void finish()
  {
    super.finish();
    overridePendingTransition(R.attr.amap_navi_color_bg_rbtn_broadcastSetting_center, R.attr.amap_navi_img_icon_strategy_tab_avoid_fee_pressed);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    this.sessionHelper = new SessionHelper();
    this.subscription = new SubscriptionGroup();
    this.locationManager = ((LocationManager)getSystemService("location"));
    CommonUtils.setStatusBar(this, 0);
  }

  protected void onDestroy()
  {
    if ((this.subscription != null) && (this.subscription.hasSubscriptions())) {
      this.subscription.unsubscribe();
    }
    super.onDestroy();
  }

  protected void onPause()
  {
    super.onPause();
  }

  protected void onResume()
  {
    super.onResume();
    // Dismisses any loading dialog left open, for example one shown before another screen was
    // launched.
    hideLoading();
  }

  public void startActivity(Intent intent)
  {
    // Every launch through this method, including openWebPage and handleLoginError, passes this
    // activity to the application's addActivity.
    super.startActivity(intent);
    ((BaseApp)getApplication()).addActivity(this);
    overridePendingTransition(R.attr.amap_navi_img_icon_strategy_tab_avoid_fee, R.attr.amap_navi_color_bg_rbtn_broadcastSetting_right);
  }

  public void handleLoginError(Activity activity, String message)
  {
    showMessage(message);
    // The message is always shown first. A message that contains the resource string also clears
    // the stored user info and opens RegActivity. message must not be null, because indexOf is
    // called on it.
    if (message.indexOf(getString(2131755466)) >= 0) {
      PrefUtil.clearUserInfo();
      runOnUiThread(new Runnable()
      {
        public void run() {
          BaseFragmentActivity.this.startActivity(new Intent(activity, RegActivity.class));
        }
      });
    }
  }

  public void showMessage(String message) {
    CommonUtils.showToast(this, message);
  }

  public void showToast(final String message) {
    runOnUiThread(new Runnable()
    {
      public void run() {
        // Duration 1 is Toast.LENGTH_LONG, and posting to the UI thread lets this be called from
        // background threads.
        Toast.makeText(BaseFragmentActivity.this.getApplicationContext(), message, 1).show();
      }
    });
  }

  public void showDefaultDialog()
  {
    // Dismissing first keeps a second dialog from stacking on top of an open one.
    hideLoading();
    LoadingDialog.show(this);
  }

  public void showMessageDialog(String message)
  {
    hideLoading();
    LoadingDialog.showWithMessage(this, message, true);
  }
}
