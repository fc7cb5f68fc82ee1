/*
 * Collects helpers used across the app's screens, plus two pieces of shared static state: a
 * main-thread Handler that every toast and delayed task goes through, and a single click
 * timestamp. Toast methods funnel into runOnMain, so they can be called from any thread. Device,
 * version and network helpers read system services or BaseApp's context, and return null, 0 or an
 * empty string on the failures they catch. Date helpers all format through one pattern, and the
 * file helpers walk directories recursively to size or empty the cache.
 */
package com.raltarex.mobilebus.core.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.LogUtil;
import com.melsaro.sdk.SpUtils;
import com.raltarex.mobilebus.common.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the app's screens: toasts, starting screens, device facts, dates, files.
 */
public class CommonUtils {
    private static final String TAG = "CommonUtils";
    /**
     * Bound to the main looper once, so posts from any thread run on the UI thread; shared by
     * runOnMain and postDelayed.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One timestamp for the whole app, so isFastClick treats clicks on different views as one
     * stream; it starts at 0, so the first call returns false.
     */
    private static long lastClickTime;

    /** No request leaves the app before the user has accepted the privacy agreement. */
    public static boolean isRequestBlocked() {
        // Unboxes the stored flag; with nothing stored, the default false makes this return true.
        return !(boolean) SpUtils.get(BaseApp.getInstance(), "agree_pro", false);
    }

    /** Window set-up shared by the screens: a status bar of the given colour (0 keeps the theme's). */
    public static void setStatusBar(Activity activity, int color) {
        // A colour of 0 leaves the window untouched; setStatusBarColor exists only from Lollipop
        // on, so older devices also keep the theme's colour.
        if (color != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static int getStatusBarHeight() {
        Context context = BaseApp.getInstance();
        // Looks up the framework's own "status_bar_height" dimension by name; an id of 0 means
        // none was found and the height is reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void showToast(final Context context, final String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showLongToast(final Context context, final String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    /** Shows the text of a string resource, or the code itself when it is an error code. */
    public static void showErrorToast(Activity activity, int code) {
        // App resource ids carry 0x7f in their top byte, so 0x7f0e0012 is shown as a string
        // resource, while a plain code such as 1001 is shown as a number after a fixed prefix.
        if ((code & 0xff000000) == 0x7f000000) {
            showToastRes(activity, code);
        } else {
            showToast(activity, "错误码：" + code);
        }
    }

    public static void showLogoutNotice(final Context context, final String title) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), title, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Runs the task at once when already on the main thread, so it finishes before the caller
     * continues; from any other thread it is queued and runs later.
     */
    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, int delayMillis) {
        // Always queued, even from the main thread; the delay is in milliseconds.
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void launchActivity(Activity activity, Class<?> cls, Bundle extras, boolean finish) {
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        // With finish true, the calling screen is closed after the new one is requested, so Back
        // does not return to it.
        if (finish) {
            activity.finish();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline; a network that is still
        // connecting also returns false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** True for a second click within half a second of the last one. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        // Updated even on a fast click, so clicks 400 ms apart keep returning true until a gap of
        // 500 ms or more occurs.
        lastClickTime = now;
        return fast;
    }

    /** Keeps a view from being clicked again for a second. */
    public static void debounceClick(final View view) {
        view.setEnabled(false);
        // Disabled views ignore clicks; the view's own postDelayed re-enables it on the UI thread
        // after 1000 ms.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 1000);
    }

    public static void hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard however it was opened.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Read by shouldRequestPermissions; a permission added here is also checked at start-up.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /** True while one of the permissions the app starts with is not granted. */
    public static boolean shouldRequestPermissions(Activity activity) {
        // Before Android M, permissions are granted at install time, so there is never anything to
        // request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Stops at the first missing permission; which one is missing is not reported.
                return true;
            }
        }
        return false;
    }

    /** The camera and storage permissions that taking and uploading a picture needs. */
    public static boolean checkPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getDeviceId() {
        // Reads ANDROID_ID through BaseApp's content resolver, so no Context argument is needed.
        return Settings.Secure.getString(BaseApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getPhoneName() {
        return Build.MODEL;
    }

    public static String getClientInfo() {
        // Yields text of the form "Android <release>; <manufacturer> <model>; <versionName>",
        // where versionName may be empty.
        return "Android " + Build.VERSION.RELEASE + "; " + getDeviceName() + "; " + getVersionName();
    }

    public static void initPhoneInfo() {
        LogUtil.debug(TAG, "device: " + getDeviceName() + " id: " + getDeviceId());
    }

    public static String getVersionName() {
        Context context = BaseApp.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning an empty string rather than null keeps "null" out of getClientInfo's text.
            return "";
        }
    }

    /** 1 when version a is newer than b, -1 when older, 0 when the same. */
    public static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // Each part has its non-digits replaced by "0" before parsing, and a missing part
            // counts as 0, so "1.10" beats "1.9" (10 > 9) and "1.0" equals "1".
            int va = i < pa.length ? Integer.parseInt(pa[i].replaceAll("\\D", "0")) : 0;
            int vb = i < pb.length ? Integer.parseInt(pb[i].replaceAll("\\D", "0")) : 0;
            if (va != vb) {
                return va > vb ? 1 : -1;
            }
        }
        return 0;
    }

    public static String getIpAddress(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in the order the interfaces are listed;
            // any exception, or no match, yields null.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Only 6-byte hardware addresses are used; interfaces that report none are
                // skipped.
                if (mac != null && mac.length == 6) {
                    // %02X writes each byte as two upper-case hex digits, joined with colons.
                    return String.format("%02X:%02X:%02X:%02X:%02X:%02X", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String formatDate(Date date) {
        // A new formatter is made per call because SimpleDateFormat keeps mutable state and must
        // not be shared across threads; the device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    public static String formatTime(long time) {
        return formatDate(new Date(time));
    }

    public static String getCurrentTime() {
        return formatDate(new Date());
    }

    public static long parseTime(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            // An unparseable string yields 0, the epoch, instead of throwing.
            return 0;
        }
    }

    public static int daysBetween(String from, String to, String pattern) {
        // The millisecond difference is divided by one day and truncated: 47 hours apart gives 1,
        // and a "to" before "from" gives a negative count.
        return (int) ((parseTime(to, pattern) - parseTime(from, pattern)) / (24L * 3600 * 1000));
    }

    public static void saveDate(Date date) {
        // Nothing is stored; the date is only written to the debug log.
        LogUtil.debug(TAG, "selected date " + formatDate(date));
    }

    public static void recordEndTime(Date date) {
        // Only logs; no state changes.
        LogUtil.debug(TAG, "search ended " + formatDate(date));
    }

    /** Distance in metres between two points given as longitude, latitude. */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        // Haversine formula on the latitude difference a and longitude difference b, giving the
        // central angle s in radians.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // 6378137 m is the WGS-84 equatorial radius; one degree of longitude on the equator gives
        // s = π/180, about 111319 m.
        return s * 6378137.0;
    }

    public static Bitmap compressImage(String path, float maxWidth, float maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, options);
        int scale = 1;
        // Doubles the sample size while the next halving still reaches either limit: a 4000×3000
        // photo with limits 1280×720 goes to 2, then to 4 because 3000/4 = 750 still reaches 720,
        // and stops there since 500 and 375 are below both, decoding at about 1000×750.
        while (options.outWidth / (scale * 2) >= maxWidth || options.outHeight / (scale * 2) >= maxHeight) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Saves the picture as JPEG in the app's image folder and returns its path. */
    public static String saveImage(Bitmap bitmap, String fileName) throws java.io.IOException {
        File dir = new File(HttpConfig.imageDir);
        // Creates the folder and any parents if missing; an existing folder is left as it is.
        dir.mkdirs();
        File file = new File(dir, fileName);
        // try-with-resources closes the stream even if compress throws; a file of the same name is
        // overwritten, at JPEG quality 80.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file.getPath();
    }

    public static String getCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        // Converts bytes to megabytes with two decimals: 3,145,728 bytes prints "3.00MB".
        return String.format(Locale.CHINA, "%.2fMB", size / 1024f / 1024f);
    }

    public static void clearCache(Context context) {
        deleteFolder(context.getCacheDir());
    }

    /**
     * Sums file lengths recursively; a null or missing path counts 0, and a folder whose listing
     * fails adds 0.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes depth first, emptying each subfolder before removing it, and keeps the top folder
     * itself; a failed delete is ignored.
     */
    private static void deleteFolder(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteFolder(child);
                }
                child.delete();
            }
        }
    }
}
