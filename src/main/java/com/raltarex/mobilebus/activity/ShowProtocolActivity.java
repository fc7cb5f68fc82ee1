/*
 * Shows an agreement or help text loaded from the server. onCreate takes a path suffix and the
 * user's name, id and channel from the Intent, sets a title for known suffixes, and calls
 * loadProtocol, which GETs the base PHP URL plus that suffix. The OkHttp callbacks run off the
 * main thread and only post Messages to handler: 100 carries the parsed NeedKnowInfo and 101 an
 * error text. handler renders the content as HTML, fills in the masked user id on the
 * three-accounts page, and takes the server's title when there is one.
 */
package com.raltarex.mobilebus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.core.utils.GsonUtil;
import com.raltarex.mobilebus.entity.qrhelp.NeedKnowInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 显示协议相关页面
 */

public class ShowProtocolActivity extends BaseActivity {
    private static final String TAG = "ShowProtocolActivity";

    private ActionBar actionBar;
    private TextView contentView;

    /**
     * Replaced by the Intent extras in onCreate; url ends up holding the suffix that is requested
     * and later checked in handler.
     */
    private String url = "";
    private String userName = "";
    private String userId = "";
    private String channelId = "";

    private void loadProtocol(String sUrl) {
        hideLoading();
        // The request URL is the "cqck.basephpurl" property followed by the suffix, so base B and
        // suffix S fetch BS.
        String requestUrl = HttpConfig.getProperty("cqck.basephpurl") + sUrl;
        //创建OkHttpClient
        OkHttpClient client = new OkHttpClient();
        LogUtil.info(TAG, "Url=" + requestUrl);
        Request request = new Request.Builder()
                .url(requestUrl)
                .build();
        Call pCall = client.newCall(request);
        pCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The fixed text is kept only when the exception has no message; otherwise that
                // message is shown.
                String sErrMsg = "获取信息失败!";
                LogUtil.error(TAG, "getUserNeedKnow:onFailure!");
                if (e.getMessage() != null) {
                    LogUtil.error(TAG, e.getMessage().toString());
                    sErrMsg = e.getMessage().toString();
                }
                Message msg = new Message();
                msg.what = 101;
                msg.obj = sErrMsg;
                handler.sendMessage(msg);
            }

            // The body is parsed twice: first as a loose JsonObject to check that resultCode is
            // "EXECUTE_SUCCESS", then into NeedKnowInfo. Any other code sends resultMessage as a
            // 101, and any exception while reading or parsing also becomes a 101 carrying the
            // exception text.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String sResult = null;
                try {
                    sResult = response.body().string();
                    LogUtil.info(TAG, sResult);
                    JsonObject j = GsonUtil.fromJson(sResult, JsonObject.class);
                    if (j.get("resultCode") != null && j.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")) {
                        Gson gson = new Gson();
                        NeedKnowInfo result = gson.fromJson(sResult, NeedKnowInfo.class);

                        Message msg = new Message();
                        msg.what = 100;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 101;
                        msg.obj = j.get("resultMessage").getAsString();
                        handler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    Message msg = new Message();
                    msg.what = 101;
                    msg.obj = ex.toString();
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Created in a field initializer on the main thread, so it handles messages there; the network
     * callbacks reach the views only through it.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    hideLoading();
                    showToast((String) msg.obj);
                    break;
                case 100:
                    hideLoading();
                    NeedKnowInfo result = (NeedKnowInfo) msg.obj;
                    String sTitle = result.getResultData().getTitle();
                    String sContent = result.getResultData().getContent();
                    // indexOf is used rather than equals because onCreate appended "?channel_id="
                    // to this url. The "{userid}" placeholder becomes the name alone when the id
                    // is empty, and otherwise the name plus the id's first three characters, "***"
                    // and its last five. Name N with id "12345678901" gives "N（123***78901）". This
                    // needs an id of at least five characters.
                    if (url.indexOf(HttpConfig.getProperty("agreement.three_accounts"))!=-1){
                        sContent=sContent.replace("{userid}",
                                TextUtils.isEmpty(userId)?userName:userName+"（"+userId.substring(0,3)+"***"+userId.substring(userId.length()-1-4)+"）");
                    }
                    contentView.setText(Html.fromHtml(sContent));
                    // The server title replaces the one set in onCreate only when it is non-empty.
                    if (!TextUtils.isEmpty(sTitle)) {
                        actionBar.setTitle(sTitle);
                    }
                    break;
            }
            return false;
        }
    });

    private void bindViews() {
        actionBar = findViewById(R.id.action_bar);
        contentView = findViewById(R.id.tv_common_content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_protocol);
        bindViews();
        CommonUtils.setStatusBar(this, 0);

        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("URL_END");
            userName = intent.getStringExtra("name");
            userId = intent.getStringExtra("id");
            channelId=intent.getStringExtra("channel_id");
            // Titles are chosen by exact match against config properties; a suffix that matches
            // none keeps the layout's title and is still loaded. For the three-accounts page the
            // channel is appended first, so channel 7 turns suffix S into "S?channel_id=7".
            if (url.equals(HttpConfig.getProperty("agreement.recharge"))) {
                actionBar.setTitle(getString(R.string.desc_charge));
            }else if (url.equals(HttpConfig.getProperty("agreement.three_accounts"))) {
                actionBar.setTitle(getString(R.string.desc_me_three_accounts_binding));
                url=url+"?channel_id="+channelId;
            }else if (url.equals(HttpConfig.getProperty("agreement.user"))) {
                actionBar.setTitle(getString(R.string.desc_user));
            }else if (url.equals(HttpConfig.getProperty("agreement.cloud_bus_card"))) {
                actionBar.setTitle(getString(R.string.desc_gjjt_hc));
            }else if (url.equals(HttpConfig.getProperty("agreement.quick_pay"))) {
                actionBar.setTitle(getString(R.string.desc_me_pay));
            }else if (url.equals(HttpConfig.getProperty("agreement.secret"))) {
                actionBar.setTitle(getString(R.string.desc_secret));
            }else if (url.equals(HttpConfig.getProperty("pay.center.help"))) {
                actionBar.setTitle(getString(R.string.desc_unopen_wallet));
            }
            loadProtocol(url);
        }
    }
}
