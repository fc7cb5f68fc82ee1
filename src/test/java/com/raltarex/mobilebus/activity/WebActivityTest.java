/*
 * Tests the web screen opened with title and URL extras. The "cqck" JavaScript bridge takes a
 * photo, uploads it, and calls the page's repair function with the image address. Links ending in
 * "#down" go to DownloadManager. A weixin pay link with no app to take it shows an install toast.
 * A payment status page with app_ad on logs an ad failure and stays put. setUp builds one activity
 * per test and keeps its web view and client, so tests call shouldOverrideUrlLoading directly, as
 * the web view would.
 */
package com.raltarex.mobilebus.activity;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.startedForResult;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.SpUtils;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.backend.AccountApi;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private WebActivity web;
    private WebView view;
    private WebViewClient client;

    /** A page opened as the app's callers open it (title and address as extras). */
    @Before
    public void setUp() {
        BackendServer.start();
        // The userId "10001" becomes part of the uploaded object's key, which the camera test's
        // pattern checks.
        PrefUtil.putString("userId", "10001");
        // each test has its own data folder, while these keep the first one they saw
        HttpConfig.imageDir = new File(BaseApp.getInstance().getFilesDir(), "images") + File.separator;
        // Created up front so the directory exists before anything is written into it.
        new File(HttpConfig.imageDir).mkdirs();
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Intent page = new Intent(BaseApp.getInstance(), WebActivity.class)
                .putExtra("actionbar_title", "报修").putExtra("web_url", "http://127.0.0.1:18080/repair");
        web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        view = web.findViewById(R.id.webview);
        // The client the activity installed on its web view; tests call it directly.
        client = shadowOf(view).getWebViewClient();
    }

    @Test
    public void cameraBridgeUploadsThePhotoAndHandsItsAddressToThePage() throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Makes ACTION_IMAGE_CAPTURE resolve to one activity, so a lookup for a camera app finds
        // one.
        shadowOf(web.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        ((WebActivity) shadowOf(view).getJavascriptInterface("cqck")).jsCallCamera("r7");
        Intent shot = startedForResult(web, MediaStore.ACTION_IMAGE_CAPTURE);
        // Writes a 20x20 JPEG at quality 90 into the output URI the app put in the capture intent,
        // as a camera would.
        try (OutputStream out = web.getContentResolver().openOutputStream((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No data intent is passed, because the photo is read from the EXTRA_OUTPUT location.
        shadowOf(web).receiveResult(shot, Activity.RESULT_OK, null);

        // The upload finishes off the main thread, and its result reaches the page as a
        // javascript: URL load, so the test polls for one.
        waitUntil(() -> shadowOf(view).getLastLoadedUrl().startsWith("javascript:"));
        // Group 1 captures the object key: repair/, a four-digit year, a two-digit month, then
        // 10001_ followed by digits.
        Matcher repair = Pattern.compile("javascript:repair\\('r7','http://example-images\\.oss-cn-shenzhen\\.aliyuncs\\.com/"
                + "(repair/\\d{4}/\\d{2}/10001_\\d+)'\\)").matcher(shadowOf(view).getLastLoadedUrl());
        assertTrue(shadowOf(view).getLastLoadedUrl(), repair.matches());
        // That key must name a non-empty object stored in the example-images bucket.
        assertTrue(AccountApi.object("example-images", repair.group(1)).length > 0);
    }

    @Test
    public void downLinkIsHandedToTheDownloader() {
        String url = "http://127.0.0.1:18080/files/guide.pdf#down";
        // A true result means the web view does not load the link itself.
        assertTrue(client.shouldOverrideUrlLoading(view, url));

        DownloadManager downloads = (DownloadManager) web.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The request keeps the full URL, including the "#down" fragment.
        assertEquals(Uri.parse(url), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
    }

    @Test
    public void weChatPayWithoutWeChatAsksToInstallIt() {
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. The toast checked below is how the screen must react to that.
        shadowOf(BaseApp.getInstance()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=wx1"));
        // Runs the posted toast.
        ShadowLooper.idleMainLooper();
        assertEquals("请安装微信最新版！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentStatusPageAsksForAnInterstitialAndStaysWhenNoneIsServed() {
        // app_ad must be on for the status page to request an interstitial.
        SpUtils.put(web, "app_ad", true);
        // Saved so the last assertion shows that no new page was loaded.
        String page = shadowOf(view).getLastLoadedUrl();
        assertTrue(client.shouldOverrideUrlLoading(view, "https://ic.transit.example/Index/Payment/Status?order=1"));
        ShadowLooper.idleMainLooper();

        // With no ad served, a log line starting "AdFailed" under the WebActivity tag is the only
        // trace of the request.
        assertTrue(ShadowLog.getLogsForTag("WebActivity").stream().anyMatch(log -> log.msg.startsWith("AdFailed")));
        assertFalse(web.isFinishing());
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
    }
}
