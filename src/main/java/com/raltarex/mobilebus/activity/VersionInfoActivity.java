/*
 * Shows the app name with the installed version, then asks the server for update info through
 * NetQueryUtil.checkUpdate and, on success, shows the latest version name and its HTML release
 * notes. A loading dialog is opened before the request and closed in every callback. The links in
 * the notes are rebuilt as UrlClickSpan spans, so a tap opens the URL through an ACTION_VIEW
 * intent.
 */
package com.raltarex.mobilebus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.UpdateInfo;
import com.melsaro.sdk.NetCallback;
import com.melsaro.sdk.LogUtil;

public class VersionInfoActivity extends BaseFragmentActivity {

    private TextView versionTextView;
    private TextView contentTextView;

    /**
     * Failure and error only close the dialog, so the two text views keep whatever the layout gave
     * them.
     */
    private void loadUpdateInfo() {
        showDefaultDialog();
        NetQueryUtil.checkUpdate(new NetCallback<UpdateInfo>() {
            @Override
            public void onFailure(String failMsg) {
                hideLoading();
            }

            @Override
            public void onSuccess(UpdateInfo updateInfo) {
                hideLoading();
                // showUpdateInfo moves itself onto the UI thread, so this callback may arrive on
                // any thread.
                showUpdateInfo(updateInfo);
            }

            @Override
            public void onError(String failMsg) {
                hideLoading();
            }
        });
    }

    private void initViews() {
        versionTextView = findViewById(R.id.txt_version);
        contentTextView = findViewById(R.id.txt_info);

        // Plain concatenation with no space: a name "Bus" and version "2.1" gives "Busv2.1".
        String appName = getResources().getString(R.string.app_name) + "v" + CommonUtils.getVersionName();

        ((TextView) findViewById(R.id.txt_app_name)).setText(appName);

        // The request starts only after both text views are bound, because a success writes into
        // them.
        loadUpdateInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pref_about);
        CommonUtils.setStatusBar(this, 0);
        // initViews looks views up by id, so it must run after setContentView.
        initViews();
    }

    private void showUpdateInfo(final UpdateInfo info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                "YES".equals(info.getUpdate());
                // If either the target URL or the version name is empty, nothing is shown, not
                // even the release notes.
                if (TextUtils.isEmpty(info.getTargeUrl()) || TextUtils.isEmpty(info.getVersionName())) {
                    return;
                }
                String versionStr =
                        String.format(getResources().getString(R.string.format_last_version), info.getVersionName());
                versionTextView.setText(versionStr);
                // fromHtml turns anchors into URLSpan ranges, and LinkMovementMethod is what lets
                // those spans receive taps.
                contentTextView.setText(Html.fromHtml(info.getContent()));
                contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
                CharSequence mText = contentTextView.getText();
                // Only spannable text is rebuilt; otherwise the fromHtml result stays as set.
                if (mText instanceof Spannable) {
                    int end = mText.length();
                    Spannable buffer = (Spannable) contentTextView.getText();
                    URLSpan[] urls = buffer.getSpans(0, end, URLSpan.class);
                    SpannableStringBuilder sb = new SpannableStringBuilder(mText);
                    // clearSpans drops every span on the copy, including any formatting, so only
                    // the link spans added below remain, each at the start and end of the URLSpan
                    // it replaces.
                    sb.clearSpans();// should clear old spans
                    for (URLSpan url : urls) {
                        UrlClickSpan mySpan = new UrlClickSpan(url.getURL());
                        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link
                        // range.
                        sb.setSpan(mySpan, buffer.getSpanStart(url), buffer.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    contentTextView.setText(sb);
                }
            }
        });
    }

    private class UrlClickSpan extends ClickableSpan {
        String url = "";

        public UrlClickSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            LogUtil.debug("url", url);
            // An empty URL makes the tap do nothing.
            if (!url.isEmpty()) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            super.updateDrawState(ds);
        }
    }

}
