/*
 * Shows a web page inside this tab: onCreateView inflates the layout, ButterKnife binds the
 * WebView and progress bar, and initWebView then configures the WebView and loads the address that
 * HttpConfig returns for the key "main.huike". The shared webViewClient keeps navigation inside
 * the same WebView, and onDestroyView releases the bindings made in onCreateView.
 */
package com.raltarex.mobilebus.activity.mainview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltarex.mobilebus.R;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.LogUtil;

/**
 * 汇客生活
 */
public class HuikeshenghuoFragment extends Fragment {
    private static final String TAG = HuikeshenghuoFragment.class.getSimpleName();

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.web_view_progress_bar)
    ProgressBar webViewProgressBar;

    Unbinder unbinder;
    /**
     * 所有链接都在当前 WebView 中打开
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.debug(TAG, " shouldOverrideUrlLoading == " + url);
            // Returning true without loading anything means an empty or null URL is swallowed and
            // the current page stays.
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            // Loading the URL here and returning true keeps the navigation in this WebView rather
            // than handing it to another app.
            view.loadUrl(url);
            return true;
        }
    };

    /**
     * Must run after ButterKnife.bind, because it dereferences the bound webview field. With this
     * cache mode, cached resources are used even when they have expired.
     */
    private void initWebView() {
        WebSettings settings = webview.getSettings();
        //优先使用缓存，没有缓存时才从网络获取数据
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // File URLs may not read other files or other origins, while setAllowFileAccess below
        // still lets the WebView open file content itself.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);//支持缩放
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
                super.onProgressChanged(view, newProgress);
            }
        });
        webview.setWebViewClient(webViewClient);
        webview.loadUrl(HttpConfig.getProperty("main.huike"));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        View rootView = inflater.inflate(R.layout.hksh_fragment, null);
        unbinder = ButterKnife.bind(this, rootView);
        initWebView();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
