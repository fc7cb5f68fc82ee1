/*
 * Hosts a WebView whose URL and action-bar title come from the launching intent, sends a Referer
 * header with its loads, and exposes this activity to page script as "cqck". The page calls
 * jsCallCamera to take a photo. The camera writes to a timestamped file in storageDir, and
 * onActivityResult compresses the photo and passes it to uploadImage. uploadImage puts it into an
 * OSS bucket, and on success runRepairScript hands the page's repair function the stored key and
 * the image URL. An interstitial ad is created in onCreate, loaded when navigation reaches the
 * payment status page, and shown on each resume when the "app_ad" preference is true. Closing the
 * ad finishes the activity.
 */
package com.raltarex.mobilebus.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltarex.mobilebus.R;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.common.BaseApp;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.core.utils.DownloadUtils;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.AdIdSettings;
import com.melsaro.sdk.SpUtils;
import com.melsaro.sdk.AdLoadError;
import com.melsaro.sdk.AdInterstitialListener;
import com.melsaro.sdk.LogUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WebActivity extends BaseActivity {
    private static final String TAG = "WebActivity";
    @BindView(R.id.webview)
    WebView webview;
    /**
     * webContext and hostContext both point at this activity; one is used for the toast and the
     * other for downloads.
     */
    Context webContext = this;
    @BindView(R.id.action_bar)
    ActionBar actionBar;
    ProgressBar progressBar;
    /**
     * Filled in initWebView; sent with the first load and with every navigation the client reloads
     * itself.
     */
    Map<String, String> headers;
    private Context hostContext = this;
    private String title = "";
    /**
     * Set by launchCamera and read back in onActivityResult to find the captured file.
     */
    private String photoFileName;
    private Uri photoUri;
    private String storageDir = HttpConfig.imageDir;
    /**
     * 插屏广告
     */
    private com.bravevan.AdInterstitial interstitialAd;

    /**
     * Returning true means the app handled the URL and the WebView loads nothing; returning false
     * lets the WebView load it.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.debug(TAG, " shouldOverrideUrlLoading == " + url);
            // An empty URL is swallowed rather than loaded.
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            // The weixin pay scheme is handed to the system; if no app can take it, a toast is
            // shown and the page stays.
            if (url.startsWith("weixin://wap/pay?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    CommonUtils.showToast(webContext, "请安装微信最新版！");
                }
            } else if (url.endsWith("#down")) {
                // A URL ending in "#down" is downloaded and never opened in the page.
                DownloadUtils.download(hostContext, url, null);
            } else if (url.toLowerCase().indexOf("http://ic.transit.example/Index/Payment/Status".toLowerCase()) == -1
                    && url.toLowerCase().indexOf("https://ic.transit.example/Index/Payment/Status".toLowerCase()) == -1) {
                // This branch is for any URL that does not contain the payment status path in
                // either scheme, compared case-insensitively. With a hit-test result present the
                // WebView loads the URL itself; otherwise it is reloaded here so the Referer
                // header is sent.
                if (hitTestResult != null) {
                    return false;
                }
                view.loadUrl(url, headers);
            } else {
                // The payment status page itself is never loaded; reaching it only starts loading
                // the interstitial.
                loadInterstitialAd();
            }
            return true;
        }

    };
    private String imageUrl;
    private String repairKey;

    private void launchCamera() {
        // The 17-digit millisecond timestamp plus ".jpg" gives a new name for each capture; any
        // same-named file is replaced by an empty one, and an IOException is ignored.
        photoFileName = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg";
        File photoFile = new File(storageDir, photoFileName);
        try {
            if (photoFile.exists()) {
                photoFile.delete();
            }
            photoFile.createNewFile();
        } catch (IOException e) {
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Without an app that handles image capture, nothing is launched and the page gets no
        // callback.
        if (intent.resolveActivity(getPackageManager()) != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(this, "com.raltarex.mobilebus.fileProvider", photoFile);
            } else {
                photoUri = Uri.fromFile(photoFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Request code 1111 is the one onActivityResult checks for.
            startActivityForResult(intent, 1111);
        }
    }

    private void uploadImage(String bucketName, String fileName, String file) {
        hideLoading();
        OSS oss = HttpConfig.createOssClient(BaseApp.getInstance().getApplicationContext(), HttpConfig.getProperty("ali.headimg"));
        // The object key becomes "repair/<year>/<month>/" plus fileName, with no extension added.
        String pathFormat = "repair/" + new SimpleDateFormat("yyyy").format(new Date()) + "/" + new SimpleDateFormat("MM").format(new Date()) + "/";
        String key = pathFormat + fileName;
        // imageUrl is built before the upload and kept in a field, so a later upload overwrites it
        // before an earlier success reads it.
        imageUrl = "http://" + bucketName + ".oss-cn-shenzhen.aliyuncs.com/" + key;
        LogUtil.debug(TAG, "mImageUrl=" + imageUrl);
        PutObjectRequest put = new PutObjectRequest(bucketName, key, file);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LogUtil.debug(TAG + "PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.debug(TAG + "PutObject", "UploadSuccess");
                hideLoading();
                // WebView calls must run on the UI thread, and the OSS callback is asynchronous,
                // hence the hop.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runRepairScript(repairKey, imageUrl);
                    }
                });

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Only service errors are logged; on any failure the page is never told.
                hideLoading();
                if (serviceException != null) {
                    LogUtil.debug(TAG + "ErrorCode", serviceException.getErrorCode());
                    LogUtil.debug(TAG + "RequestId", serviceException.getRequestId());
                    LogUtil.debug(TAG + "HostId", serviceException.getHostId());
                    LogUtil.debug(TAG + "RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    private void initWebView() {
        progressBar = findViewById(R.id.progressBar);
        Intent intent = getIntent();
        if (intent == null) return;
        // Assumes a launching intent always carries extras; the title may be absent, in which case
        // the page title is used.
        title = intent.getExtras().getString("actionbar_title");
        boolean newOpen = intent.getExtras().getBoolean("newOpen", false);
        String flag = intent.getExtras().getString("flag", "");
        BaseApp.getInstance().addActivity(this);
        actionBar.setTitle(title);
        // Only the gift page gets a right-hand action, which opens another WebActivity on the gift
        // URL built from the stored userId and token.
        if (getString(R.string.xr_gift_title).equals(title)) {
            actionBar.setTextRight("统计");
            actionBar.setTextRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WebActivity.this, WebActivity.class);
                    intent.putExtra("actionbar_title", getString(R.string.xr_gift_title));
                    intent.putExtra("web_url", "http://app.transit.example/index/activity/gift?user_id=" + PrefUtil.getString("userId") + "&token=" + PrefUtil.getString("token"));
                    startActivity(intent);
                }
            });
        }
        // Cache and form data are cleared on every open, after which LOAD_CACHE_ELSE_NETWORK
        // applies to new loads.
        webview.clearCache(true);
        webview.clearFormData();
        headers = new HashMap<>();
        headers.put("Referer", HttpConfig.getProperty("referer"));//设置refer
        WebSettings settings = webview.getSettings();
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // js交互
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides only at exactly 100; any lower value shows it with that progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // WebActivity.this.title is needed because the parameter shadows the field; the
                // page title replaces only an empty intent title.
                if (TextUtils.isEmpty(WebActivity.this.title))
                    actionBar.setTitle(title);
            }
        });

        webview.setWebViewClient(webViewClient);

        //js调用Java程序 cqck为调用名称
        webview.addJavascriptInterface(this, "cqck");
        String url = intent.getExtras().getString("web_url");
        LogUtil.debug(TAG, url);
        // web_url is loaded with the Referer header built above.
        webview.loadUrl(url, headers);

    }

    /**
     * Runs before initWebView in onCreate, so interstitialAd already exists when the client first
     * calls loadInterstitialAd.
     */
    private void initAd() {
        String placementId = AdIdSettings.getInstance().getInterstitialId();
        interstitialAd = new com.bravevan.AdInterstitial(this, placementId);
        interstitialAd.setAdListener(new AdInterstitialListener() {
            @Override
            public void onSdkSelected(String s) {

            }

            @Override
            public void onAdFailed(AdLoadError adError) {
                LogUtil.error(TAG, "AdFailed: code=" + adError.code + " msg=" + adError.msg);
            }

            @Override
            public void onAdClicked() {
                LogUtil.debug(TAG, "AdClicked");
            }

            @Override
            public void onAdClose() {
                LogUtil.debug(TAG, "AdClose");
                // Closing the ad also closes this activity.
                finish();
            }

            @Override
            public void onAdReady() {
                LogUtil.debug(TAG, "AdReady");
            }

            @Override
            public void onAdShow() {
                LogUtil.debug(TAG, "AdShow");
            }
        });

    }

    private void loadInterstitialAd() {
        // The same "app_ad" flag, false by default, gates both loading and showing.
        boolean platformInterstitialTag = (boolean) SpUtils.get(this, "app_ad", false);
        if (platformInterstitialTag) {
            LogUtil.debug(TAG, "advanceInterstitial.loadStrategy()");
            interstitialAd.loadStrategy();
        }
    }

    private void showInterstitialAd() {
        boolean platformInterstitialTag = (boolean) SpUtils.get(this, "app_ad", false);
        if (platformInterstitialTag) {
            LogUtil.debug(TAG, "advanceInterstitial.show()");
            interstitialAd.show();
        }
    }

    /**
     * Called from page script through the "cqck" name; the key is kept until the upload succeeds
     * and is then passed back to the page by runRepairScript.
     */
    @JavascriptInterface
    public void jsCallCamera(String repairKey) {
        this.repairKey = repairKey;
        launchCamera();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera request with RESULT_OK continues; cancelling does nothing, and any
        // exception while compressing or saving is ignored.
        if (1111 == requestCode) {
            if (resultCode == RESULT_OK) {
                try {
                    // The photo path is rebuilt by plain concatenation, so it names the captured
                    // file only when storageDir ends with a separator; the image is compressed to
                    // fit 700 by 700 and saved as "temp.jpg".
                    String savePath = CommonUtils.saveImage(CommonUtils.compressImage(storageDir + photoFileName, 700.0F, 700.0F), "temp.jpg");
                    // The upload name is userId, an underscore and a timestamp whose "hh" is the
                    // 12-hour clock.
                    String fileName = String.format("%s_%s", PrefUtil.getString("userId"), new SimpleDateFormat("yyyyMMddhhmmssSSS").format(new Date()));
                    uploadImage("example-images", fileName, savePath);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        CommonUtils.setStatusBar(this, 0);
        ButterKnife.bind(this);
        initAd();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        interstitialAd.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; with none left the activity finishes and the key
        // still goes to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            } else {
                this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showInterstitialAd();
    }

    /**
     * Both values are placed inside single quotes, so they must not contain a quote themselves.
     */
    public void runRepairScript(String key, String imageUrl) {
        webview.loadUrl("javascript:repair('" + key + "','" + imageUrl + "')");
    }

}
