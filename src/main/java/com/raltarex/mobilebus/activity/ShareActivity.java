/*
 * Offers five share targets (WeChat chat, WeChat timeline, SMS, QQ and Qzone) and sends each the
 * same title, summary and link read from HttpConfig properties. onCreate binds the views, then
 * initData loads the texts and creates the WeChat and QQ API objects plus one ShareListener that
 * both QQ paths use. WeChat shares wrap the link in a webpage message and show a toast when
 * sendReq returns false. QQ outcomes reach onActivityResult, which hands them to the QQ SDK and on
 * to the listener.
 */
package com.raltarex.mobilebus.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.LogUtil;
import com.melsaro.sdk.QqShareApi;
import com.melsaro.sdk.ShareUiError;
import com.melsaro.sdk.ShareUiListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * 分享页面
 */
public class ShareActivity extends Activity implements View.OnClickListener {

    private static final String TAG = ShareActivity.class.getSimpleName();

    private ImageView iv_wechat_session;
    private ImageView iv_wechat_timeline;
    private ImageView iv_sms;
    private ImageView iv_tencent_qq;
    private ImageView iv_tencent_qzone;
    private ImageView iv_close;

    private IWXAPI wxApi;
    private QqShareApi tencentApi;
    private ShareListener shareListener;
    /**
     * Rebuilt on every QQ or Qzone share, so keys set for one target never carry over to the
     * other.
     */
    private Bundle bundle;

    private String shareTitle;
    private String shareUrl;
    private String shareInfo;

    /**
     * Runs after bindViews in onCreate; the share texts and API objects it sets are read by the
     * click handlers.
     */
    private void initData() {
        shareTitle=HttpConfig.getProperty("share.title");
        shareInfo=HttpConfig.getProperty("share.info");
        shareUrl=HttpConfig.getProperty("share.url");
        registerWeChat();
        tencentApi = QqShareApi.create("YOUR_QQ_APP_ID", getApplicationContext());
        shareListener = new ShareListener();
    }

    private void bindViews() {
        iv_wechat_session = findViewById(R.id.iv_wechat_session);
        iv_wechat_session.setOnClickListener(this);

        iv_wechat_timeline = findViewById(R.id.iv_wechat_timeline);
        iv_wechat_timeline.setOnClickListener(this);

        iv_sms = findViewById(R.id.iv_sms);
        iv_sms.setOnClickListener(this);

        iv_tencent_qq = findViewById(R.id.iv_tencent_qq);
        iv_tencent_qq.setOnClickListener(this);

        iv_tencent_qzone = findViewById(R.id.iv_tencent_qzone);
        iv_tencent_qzone.setOnClickListener(this);

        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
    }

    /**
     * A failed registration is only logged. wxApi stays assigned, so later shares still call
     * sendReq and show the toast when it returns false.
     */
    private void registerWeChat() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        if (!wxApi.registerApp("YOUR_WECHAT_APP_ID")) {
            LogUtil.info(TAG, "注册到微信失败！");
        }
    }

    private void shareBySms() {
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", "【" + shareTitle + "】"+shareInfo+"详情："+shareUrl);
        intent.setType("vnd.android-dir/mms-sms");
        startActivityForResult(intent, 1002);
    }

    /**
     * 发送信息至微信
     */
    private boolean sendWeChatMessage(WXMediaMessage.IMediaObject mediaObject, String title,
                                      Bitmap thumbBitmap, String description, int scene) {
        // A null title, description or thumbnail is simply left unset on the message, and scene
        // decides whether it goes to a chat or to the timeline. The boolean from sendReq is
        // returned to the caller, which shows the toast on false.
        WXMediaMessage mediaMessage = new WXMediaMessage(mediaObject);
        if (title != null) {
            mediaMessage.title = title;
        }
        if (description != null) {
            mediaMessage.description = description;
        }
        if (thumbBitmap != null) {
            mediaMessage.setThumbImage(thumbBitmap);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        req.scene = scene;
        return wxApi.sendReq(req);
    }

    private void shareToQq(){
        // req_type 1 and these keys form the QQ share request; here the icon goes into "imageUrl"
        // as a single string.
        bundle=new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", shareTitle);
        bundle.putString("summary", shareInfo);
        bundle.putString("targetUrl", shareUrl);
        bundle.putString("imageUrl", HttpConfig.getProperty("share.icon.url"));
        bundle.putString("cflag", "其它附加功能");
        tencentApi.sendToQq(this, bundle, shareListener);
    }

    private void shareToQzone(){
        bundle=new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", shareTitle);
        bundle.putString("summary", shareInfo);
        bundle.putString("targetUrl", shareUrl);
        // Qzone takes its images as a list under the same "imageUrl" key, so the one icon URL is
        // wrapped in a one-item ArrayList.
        ArrayList<String> imageArray=new ArrayList<>();
        imageArray.add(HttpConfig.getProperty("share.icon.url"));
        bundle.putStringArrayList("imageUrl",
                imageArray);
        tencentApi.sendToQzone(this, bundle, shareListener);
    }

    /**
     * 分享网站链接至微信
     */
    public boolean shareWebpageToWeChat(String url, String title, Bitmap thumbBitmap,
                                        String description, int scene) {
        // Only the link goes into the webpage object; sendWeChatMessage adds the title,
        // description and thumbnail.
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;

        return sendWeChatMessage(webpageObject, title, thumbBitmap, description, scene);
    }

    /**
     * Every result is first passed to QqShareApi.handleActivityResult. For request code 10100
     * combined with one of the three listed result codes, the data is also passed to
     * handleResultData, and both report to shareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QqShareApi.handleActivityResult(requestCode, resultCode, data, shareListener);

        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104
                || resultCode == 11103)) {
            QqShareApi.handleResultData(data, shareListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wechat_session:
                // The thumbnail is decoded from the launcher icon on each tap.
                Bitmap wechatSessionThumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                if (!shareWebpageToWeChat(shareUrl, shareTitle, wechatSessionThumb,
                        shareInfo, SendMessageToWX.Req.WXSceneSession)) {
                    CommonUtils.showToast(this, getString(R.string.desc_share_fail_for_not_install_wechat));
                }
                break;

            case R.id.iv_wechat_timeline:
                Bitmap wechatTimelineThumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                if (!shareWebpageToWeChat(shareUrl, shareTitle, wechatTimelineThumb,
                        shareInfo, SendMessageToWX.Req.WXSceneTimeline)) {
                    CommonUtils.showToast(this, getString(R.string.desc_share_fail_for_not_install_wechat));
                }
                break;

            case R.id.iv_sms:
                shareBySms();
                break;

            case R.id.iv_tencent_qq:
                shareToQq();
                break;

            case R.id.iv_tencent_qzone:
                shareToQzone();
                break;

            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_share);
        bindViews();
        CommonUtils.setStatusBar(this, 0);
        initData();
    }

    /**
     * All three callbacks only write a log line, so the user gets no on-screen result from QQ or
     * Qzone shares.
     */
    class ShareListener implements ShareUiListener {
        @Override
        public void onError(ShareUiError e) {
            LogUtil.info(TAG, "分享异常");
        }

        @Override
        public void onComplete(Object o) {
            LogUtil.info(TAG, "分享成功");
        }

        @Override
        public void onCancel() {
            LogUtil.info(TAG, "取消分享");
        }
    }
}
