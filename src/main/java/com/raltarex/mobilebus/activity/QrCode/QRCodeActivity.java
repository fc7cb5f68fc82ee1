/*
 * Shows a ride QR code screen that picks one of five fragments for the container according to the
 * user's payment state, then fetches a code and draws it as a bitmap. The code comes from one of
 * two sources: a JSON POST to the backend, or a background task from the AliCodeUtil package when
 * the pay type is "alipay". onCreate sets up the views, brightness, fragments and banner config.
 * Each onResume reloads pay info, and success there posts 99 to handler2, which starts code
 * generation. Network and task callbacks never touch views directly. They post numbered Messages
 * to handler2, which runs on the main thread and updates the fragments. The state they share is
 * payCardInfo, payDescription, qrCodeResult and the fixed fragment order in allfragment.
 */
package com.raltarex.mobilebus.activity.QrCode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.raltarex.mobilebus.R;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bravevan.AdBanner;
import com.raltarex.mobilebus.AliCodeUtil.AliAuthCallbacks;
import com.raltarex.mobilebus.AliCodeUtil.AliAuthTask;
import com.raltarex.mobilebus.AliCodeUtil.AliGenCodeTask;
import com.raltarex.mobilebus.AliCodeUtil.BusTokenReceiver;
import com.raltarex.mobilebus.AliCodeUtil.CardReceiver;
import com.raltarex.mobilebus.activity.pay.NeedPayActivity;
import com.raltarex.mobilebus.activity.pay.PayCenterActivity;
import com.raltarex.mobilebus.activity.pay.PayCenterSelectCardActivity;
import com.raltarex.mobilebus.activity.pay.PayListActivity;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.core.utils.GsonUtil;
import com.raltarex.mobilebus.entity.travelplatform.QrCodeGetBean;
import com.raltarex.mobilebus.entity.travelplatform.QrCodeGetResult;
import com.raltarex.mobilebus.entity.wallet.CardBean;
import com.raltarex.mobilebus.entity.wallet.CardTrunBean;
import com.raltarex.mobilebus.entity.wallet.PayCardInfoBean;
import com.raltarex.mobilebus.entity.wallet.StatisticsResult;
import com.raltarex.mobilebus.model.AliBusIndicator;
import com.raltarex.mobilebus.model.AliCardViewModel;
import com.google.gson.JsonObject;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.AdIdSettings;
import com.melsaro.sdk.NetCallback;
import com.melsaro.sdk.BackgroundExecutor;
import com.melsaro.sdk.QrCodeUtil;
import com.melsaro.sdk.RideCodeAlipayFragment;
import com.melsaro.sdk.RideCodeUnpaidFragment;
import com.melsaro.sdk.RideCodeNoPayModeFragment;
import com.melsaro.sdk.RideCodeLowBalanceFragment;
import com.melsaro.sdk.RideCodePromoDialog;
import com.melsaro.sdk.RideCodeFragment;
import com.melsaro.sdk.AdBannerListener;
import com.melsaro.sdk.MoneyUtil;
import com.melsaro.sdk.RideCodeMenuPopup;
import com.melsaro.sdk.SpUtils;
import com.melsaro.sdk.AdLoadError;
import com.melsaro.sdk.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The fragment indices are fixed by initData and used throughout: 0 is RideCodeFragment (the code
 * itself), 1 is the no-pay-mode fragment, 2 unpaid, 3 low balance and 4 the alipay status
 * fragment. Implementing TokenExpiredListener lets the BusTokenReceiver registered in initData
 * call onTokenExpired.
 */
public class QRCodeActivity
        extends BaseFragmentActivity
        implements View.OnClickListener, BusTokenReceiver.TokenExpiredListener {

    private static final String TAG = QRCodeActivity.class.getSimpleName();
    /**
     * Alias for this activity, passed where an Activity is needed for window flags, brightness and
     * starting screens from inner classes.
     */
    private Activity activity = this;

    private ImageView closeButton;
    private RelativeLayout moreLayout;

    private TextView busLineText;
    private ImageView bannerImage;

    /**
     * System brightness on the 0 to 255 scale, read once in onCreate. It stays null if reading the
     * setting failed, and restoreBrightness then falls back to 125.
     */
    public Integer screenBrightness;

    /**
     * Last backend response with bizStatus 0. It is written on the OkHttp callback thread before
     * message 100 is posted, then read by handler2 and bindDefaultCard. It is null until the first
     * successful request.
     */
    private QrCodeGetResult qrCodeResult;

    private FrameLayout miaoZhenAdContainer;

    /**
     * Coordinates come from preferences when the activity is constructed and are sent with every
     * code request. Nothing here refreshes them while the screen is open.
     */
    private String latitude2 = PrefUtil.getString("user_latitude");
    private String longitude2 = PrefUtil.getString("user_longitude");

    /**
     * Replaced as a whole by cardListCallback. bindDefaultCard searches it for a card whose bank
     * matches the campaign bank.
     */
    private List<CardBean> cardList = new ArrayList<>();

    private AdBanner miaoZhenAdView;

    /**
     * Built in initData before the first switchFragment call. Every switch and every cast in
     * handler2 depends on its index order.
     */
    private ArrayList<Fragment> allfragment;

    /**
     * Text that the code fragment shows as the pay mode. loadPayInfo reads an empty value as "no
     * default pay method" and prompts the user to set one.
     */
    private String payDescription = "";

    private PayCardInfoBean payCardInfo;
    private BusTokenReceiver busTokenReceiver;

    private String alipayUserId;
    private String alipayToken;

    /**
     * The promo dialog needs both this flag and payInfoLoaded. popupDelayMs defaults to 3000 ms
     * and is replaced with sec times 1000 when the popup is enabled, so sec 5 gives 5000. A value
     * of 0 or less leaves the dialog without an auto-dismiss.
     */
    private Boolean popupEnabled = false;
    private int popupDelayMs = 3000;
    private String bannerUrl;

    private String bannerImageUrl;

    /**
     * Fetches the banner and popup config. Every key is read with chained get calls, so any
     * missing key throws inside the try and the rest of the response is dropped, leaving the
     * defaults. The banner image and the ad are alternatives: start true shows the image through
     * Glide, and false hides it and loads the ad instead.
     */
    private void loadBannerConfig() {
        NetQueryUtil.getQrcodeBanner(new NetCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject obj) {
                try {
                    bannerUrl = obj.get("bus_code_banner").getAsJsonObject().get("url").getAsString();
                    bannerImageUrl = obj.get("bus_code_banner").getAsJsonObject().get("image").getAsString();
                    boolean start = obj.get("bus_code_banner").getAsJsonObject().get("start").getAsBoolean();

                    // Read after the banner keys, so a response without a complete bus_code_banner
                    // object also leaves the popup disabled.
                    popupEnabled = obj.get("qr_popup_config").getAsJsonObject().get("qr_popup").getAsBoolean();
                    if (popupEnabled) {
                        popupDelayMs = obj.get("qr_popup_config").getAsJsonObject().get("sec").getAsInt() *
                                1000;
                    }
                    // The callback thread is not assumed to be the main thread, so all view work
                    // is posted with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (start) {
                                bannerImage.setVisibility(View.VISIBLE);
                                com.bumptech.glide.Glide.with(bannerImage.getContext()).load(bannerImageUrl)
                                        .into(bannerImage);
                            } else {
                                bannerImage.setVisibility(View.GONE);

                                initAd();
                            }
                            // showPopupDialog is also called from loadPayInfo. Whichever of the
                            // two finishes last, once both flags are true, shows the dialog. Each
                            // later call with both flags set shows it again.
                            showPopupDialog();
                        }
                    });
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Requires both the stored token and the stored user id that initData read from SpUtils. If
     * either is empty, the method only logs and returns, and posts no message, so the fragment
     * keeps its current content.
     */
    private void requestAliCode() {
        if (TextUtils.isEmpty(alipayUserId) || TextUtils.isEmpty(alipayToken)) {
            LogUtil.error(TAG, "getAliCode::alipayUserId\u6216aliAuthToken\u662f\u7a7a\u503c");
            return;
        }
        LogUtil.info(TAG, "getAliCode::alipayUserId=" + alipayUserId);
        startAliGenCode();
    }

    /**
     * Shows loading and then sends the code request asynchronously. Both OkHttp callbacks run off
     * the main thread and report only through handler2: 100 carries the bitmap, 101 an error text,
     * and 102 a status in arg1.
     */
    private void requestQrCode() {
        showDefaultDialog();
        // The endpoint is the base URL property followed directly by the path property, with no
        // separator added.
        String url = HttpConfig.getProperty("cqck.baseurl") + HttpConfig.getProperty("qrcode.get");
        QrCodeGetBean busStationInRequest = new QrCodeGetBean();
        QrCodeGetBean.BodyBean qrCodeGetBean = new QrCodeGetBean.BodyBean();
        // City id is always sent empty; only the location and userId identify the request.
        qrCodeGetBean.setCity_id("");
        qrCodeGetBean.setLat(latitude2);
        qrCodeGetBean.setLng(longitude2);
        qrCodeGetBean.setUserId(userId);
        busStationInRequest.setBody(qrCodeGetBean);
        String json = GsonUtil.toJson(busStationInRequest);
        // A new client is built for every request rather than being shared across requests.
        OkHttpClient okHttpClient = new OkHttpClient();
        LogUtil.debug(TAG, "Url=" + url);
        LogUtil.debug(TAG, "json=" + json);
        RequestBody requestBody = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.error(TAG, "getQrCode1:onFailure!");
                // The fixed default text is replaced by the exception message whenever one exists.
                String msg = "\u8bf7\u7801\u5931\u8d25\uff01";
                if (e.getMessage() != null) {
                    LogUtil.error(TAG, e.getMessage().toString());
                    msg = e.getMessage().toString();
                }
                Message message = new Message();
                message.what = 101;
                message.obj = msg;
                handler2.sendMessage(message);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response)
                    throws IOException {
                String msg;
                JsonObject jsonObject;
                try {
                    String respMsg = "\u4e8c\u7ef4\u7801\u7533\u8bf7\u5931\u8d25\uff01";
                    // The body can be read only once, so the raw string is kept in msg and parsed
                    // a second time below into the typed result.
                    msg = response.body().string();
                    LogUtil.debug(TAG, msg);
                    jsonObject = GsonUtil.fromJson(msg, JsonObject.class);
                    // Success requires resultCode equal to "EXECUTE_SUCCESS". A missing resultCode
                    // also counts as failure. The server's resultMessage is shown when present,
                    // otherwise the default text.
                    if (jsonObject.get("resultCode") == null || jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS") == false) {
                        String resultMessage = respMsg;
                        if (jsonObject.get("resultMessage") != null) {
                            resultMessage = jsonObject.get("resultMessage").getAsString();
                        }
                        Message message = new Message();
                        message.what = 101;
                        message.obj = resultMessage;
                        handler2.sendMessage(message);
                        return;
                    }
                } catch (Exception e) {
                    Message message = new Message();
                    message.what = 101;
                    message.obj = e.toString();
                    handler2.sendMessage(message);
                    return;
                }

                try {
                    String path;
                    String qrResult = "false";
                    Bitmap bitmap;
                    Message message;
                    // bizStatus 0 means a code was issued. 1 to 3 are forwarded as 102 with the
                    // same number as the fragment index. Any other status, or a code that fails to
                    // render, posts 101 with an error text.
                    if (jsonObject.get("bizStatus").getAsInt() == 0) {
                        String json1 = msg;
                        // Stored in the field so that handler2 case 100 can read expires_in and
                        // the campaign. The local variable on the next line shadows the field with
                        // the inner result bean.
                        qrCodeResult = GsonUtil.fromJson(json1, QrCodeGetResult.class);
                        QrCodeGetResult.ResultBean qrCodeResult = QRCodeActivity.this.qrCodeResult.getResult();
                        if (qrCodeResult == null) {
                            message = new Message();
                            message.what = 101;
                            message.obj = "\u4e8c\u7ef4\u7801\u7533\u8bf7\u5931\u8d25\uff01";
                            handler2.sendMessage(message);
                            return;
                        }
                        if (!TextUtils.isEmpty(qrCodeResult.getQrcode_data())) {
                            // The file is in the app's private files directory. Any previous file
                            // is deleted first, so each request writes its image from scratch.
                            path = getFileStreamPath("qr_code.jpg").getPath();
                            File file = new File(path);
                            if (file.exists()) {
                                file.delete();
                            }
                            // QrCodeUtil.writeQrFile returns the string "true" on success, which is why the compare
                            // is against a string rather than a boolean. The file is made at 260
                            // by 260 and then scaled down to 250 by 250 for display.
                            qrResult = QrCodeUtil.writeQrFile(qrCodeResult.getQrcode_data(), 260, 260, null, path);
                            LogUtil.debug(TAG, "\u4e8c\u7ef4\u7801\u521b\u5efa\uff1a" + qrResult);
                            if ("true".equals(qrResult)) {
                                // Decoding reads the file just written by writeQrFile at this same
                                // path.
                                bitmap = BitmapFactory.decodeFile(path);
                                bitmap = Bitmap.createScaledBitmap(bitmap, 250, 250, false); // Resize
                                message = new Message();
                                message.obj = bitmap;
                                message.what = 100;
                                handler2.sendMessage(message);
                                return;
                            }
                        }
                        // Reached when qrcode_data is empty or writeQrFile did not return "true".
                        // Both cases give the same generic error.
                        handler2.obtainMessage(101, "\u4e8c\u7ef4\u7801\u7533\u8bf7\u5931\u8d25\uff01").sendToTarget();
                    } else if (1 == jsonObject.get("bizStatus").getAsInt()) {
                        message = new Message();
                        message.what = 102;
                        message.arg1 = 1;
                        message.obj = jsonObject.get("bizMsg").getAsString();
                        handler2.sendMessage(message);
                    } else if (2 == jsonObject.get("bizStatus").getAsInt()) {
                        message = new Message();
                        message.what = 102;
                        message.arg1 = 2;
                        message.obj = jsonObject.get("bizMsg").getAsString();
                        handler2.sendMessage(message);
                    } else if (3 == jsonObject.get("bizStatus").getAsInt()) {
                        message = new Message();
                        message.what = 102;
                        message.arg1 = 3;
                        message.obj = jsonObject.get("bizMsg").getAsString();
                        handler2.sendMessage(message);
                    } else {
                        handler2.obtainMessage(101, "\u4e8c\u7ef4\u7801\u7533\u8bf7\u5931\u8d25\uff01").sendToTarget();
                    }
                } catch (Exception e) {
                    handler2.obtainMessage(101, e.toString()).sendToTarget();
                }
            }
        });
    }

    /**
     * Runs on the looper of the thread that constructs the activity, the main thread, so every UI
     * change from background callbacks goes through here. Codes: 99 starts generation, 100 shows a
     * backend bitmap, 101 shows an error, 102 switches fragment by arg1, 103 shows a code from the
     * Ali task, and 111 hides loading. Returning false lets the Handler's own handleMessage run
     * afterwards.
     */
    Handler handler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            try {
                switch (msg.what) {
                    case 99:
                        // Sent by loadPayInfo after pay info arrives. The code fragment is put
                        // back first, because onResume may have shown another one.
                        switchFragment(0);
                        generateQrCode();
                        break;
                    case 100:
                        hideLoading();
                        Activity a = QRCodeActivity.this.activity;
                        // Keeps the screen on while a code is displayed. Nothing in this class
                        // clears the flag.
                        a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                        Bitmap bitmap = (Bitmap) msg.obj;
                        ((RideCodeFragment) allfragment.get(0)).showCode(bitmap);
                        ((RideCodeFragment) allfragment.get(0)).showPayMode(payDescription);
                        ((RideCodeFragment) allfragment.get(0)).refreshAfter(qrCodeResult.getResult().getExpires_in());
                        if (qrCodeResult != null &&
                                qrCodeResult.getActivity() != null &&
                                !TextUtils.isEmpty(qrCodeResult.getActivity().getDesc())) {
                            ((RideCodeFragment) allfragment.get(0)).showCampaign(qrCodeResult.getActivity().getDesc(),
                                    qrCodeResult.getActivity().getFontColor());
                        }
                        // 250 on the 0 to 255 scale becomes a window brightness of about 0.98, so
                        // the code is easy to scan.
                        QRCodeActivity.this.setWindowBrightness(QRCodeActivity.this.activity, 250);
                        break;
                    case 101:
                        hideLoading();
                        String message = (String) msg.obj;
                        QRCodeActivity.this.showMessage(message);
                        ((RideCodeFragment) allfragment.get(0)).showImage(2131558653);
                        QRCodeActivity.this.handleLoginError(QRCodeActivity.this, message);
                        break;

                    case 102:
                        hideLoading();
                        // requestQrCode sends only arg1 1 to 3. Any other value leaves the current
                        // fragment in place, though loading is still hidden.
                        if (1 == msg.arg1) {
                            QRCodeActivity.this.switchFragment(1);
                        } else if (2 == msg.arg1) {
                            QRCodeActivity.this.switchFragment(2);
                        } else if (3 == msg.arg1) {
                            QRCodeActivity.this.switchFragment(3);
                        } else if (4 == msg.arg1) {
                            QRCodeActivity.this.switchFragment(4);
                        }
                        break;
                    case 103:
                        hideLoading();
                        Activity a2 = QRCodeActivity.this.activity;
                        a2.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                        // The view model comes from onGenSuccess in startAliGenCode.
                        AliCardViewModel aliCardInfo = (AliCardViewModel) msg.obj;
                        if (!TextUtils.isEmpty(aliCardInfo.getCardCode())) {

                            // This code string is turned into a matrix and drawn straight to a 250
                            // pixel bitmap with no file step. An empty code or a null bitmap
                            // leaves the fragment unchanged after loading has been hidden.
                            Bitmap qrCode = QrCodeUtil.drawMatrix(QrCodeUtil.encodeMatrix(aliCardInfo.getCardCode()), 250, -1);
                            if (qrCode != null) {
                                ((RideCodeFragment) allfragment.get(0)).showCode(qrCode);
                                ((RideCodeFragment) allfragment.get(0)).showPayMode(payDescription);
                                ((RideCodeFragment) allfragment.get(0)).refreshAfter(aliCardInfo.getAutoRefreshSec());
                                QRCodeActivity.this.setWindowBrightness(QRCodeActivity.this.activity, 250);
                            }
                        }

                        break;

                    // Posted by cardListCallback once the card list has been copied.
                    case 111:
                        QRCodeActivity.this.hideLoading();
                        break;
                }
            } catch (Exception ignored) {
            }

            return false;
        }
    });


    /**
     * Order matters. The fragment list must exist before switchFragment(0), and the stored token
     * and user id must be loaded before any generateQrCode call. Setting brightness to 125 (about
     * 0.49) overrides the value restoreBrightness applied in onCreate. The banner config is
     * requested last because its callback touches views and may call initAd.
     */
    private void initData() {
        // Registered here and unregistered in onDestroy. While registered it delivers
        // onTokenExpired.
        busTokenReceiver = new BusTokenReceiver(this, this);
        busTokenReceiver.register();

        alipayToken = (String) SpUtils.get(QRCodeActivity.this, "alipayToken", "");
        alipayUserId = (String) SpUtils.get(QRCodeActivity.this, "alipayUserId", "");

        allfragment = new ArrayList<>();
        allfragment.add(new RideCodeFragment());
        allfragment.add(new RideCodeNoPayModeFragment());
        allfragment.add(new RideCodeUnpaidFragment());
        allfragment.add(new RideCodeLowBalanceFragment());
        allfragment.add(new RideCodeAlipayFragment());

        switchFragment(0);
        NetQueryUtil.getBankCards("", cardListCallback);
        setWindowBrightness(activity, 125);
        loadBannerConfig();
    }

    /**
     * Only called when the banner config has start false. It builds the ad view in its container,
     * and the load runs only when the "app_ad" preference is true. onDislike empties the container
     * so the ad disappears.
     */
    private void initAd() {
        miaoZhenAdContainer = findViewById(2131296362);
        String posId = AdIdSettings.getInstance().getBannerId();
        miaoZhenAdView = new AdBanner(this, miaoZhenAdContainer, posId);
        miaoZhenAdView.setAdListener(new AdBannerListener() {
            @Override
            public void onSdkSelected(String s) {
            }

            @Override
            public void onAdClicked() {
                LogUtil.debug(TAG, "\u5e7f\u544a\u70b9\u51fb");
            }

            @Override
            public void onAdLoaded() {
                LogUtil.debug(TAG, "\u5e7f\u544a\u52a0\u8f7d\u6210\u529f");
            }

            @Override
            public void onAdShow() {
                LogUtil.debug(TAG, "\u5e7f\u544a\u5c55\u73b0");
            }

            @Override
            public void onDislike() {
                miaoZhenAdContainer.removeAllViews();
                LogUtil.debug(TAG, "\u5e7f\u544a\u5173\u95ed");
            }

            @Override
            public void onAdFailed(AdLoadError adError) {
                LogUtil.debug(TAG, "\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25 code=" + adError.code + " msg=" + adError.code);
            }
        });
        // SpUtils.get returns an Object, so it is cast. The default false means no ad loads until
        // the flag has been stored.
        if ((Boolean) SpUtils.get(this, "app_ad", false)) {
            miaoZhenAdView.loadStrategy();
        }
    }

    /**
     * The click listeners set here match the ids handled in onClick. Must run before initData,
     * because the banner callback uses bannerImage.
     */
    private void initViews() {
        closeButton = findViewById(2131296781);
        closeButton.setOnClickListener(this);
        TextView busCodeText = findViewById(2131298199);
        moreLayout = findViewById(2131297431);
        moreLayout.setOnClickListener(this);
        RelativeLayout funcLayout = findViewById(2131297430);
        FrameLayout cardsLayout = findViewById(2131296599);

        busLineText = findViewById(2131298135);
        busLineText.setOnClickListener(this);

        bannerImage = findViewById(2131296340);
        bannerImage.setOnClickListener(this);
    }

    /**
     * Used from initData and again after the card-select screen returns (request 123). cardList is
     * cleared first so a reload does not add duplicates. Success posts 111 to hide loading, and
     * both failure paths post 110.
     */
    NetCallback<List<CardBean>> cardListCallback = new NetCallback<List<CardBean>>() {
        @Override
        public void onSuccess(List<CardBean> datas) {
            cardList.clear();
            for (int i = 0; i < datas.size(); i++) {
                CardBean cardBean = datas.get(i);
                cardList.add(cardBean);
            }
            Message message = new Message();
            message.what = 111;
            handler2.sendMessage(message);
        }

        @Override
        public void onFailure(String msg) {
            Message message = new Message();
            message.what = 110;
            handler2.sendMessage(message);
        }

        @Override
        public void onError(String msg) {
            Message message = new Message();
            message.what = 110;
            handler2.sendMessage(message);
        }
    };


    /**
     * Read from preferences when the activity is constructed, before onCreate, and sent as userId
     * in each backend code request.
     */
    private String userId = PrefUtil.getString("userId");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays while
        // the code is shown.
        w.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_qrcode);
        initViews();
        // The system brightness is captured before restoreBrightness uses it.
        readScreenBrightness();
        restoreBrightness();
        initData();
    }

    /**
     * Alpha applies to the whole activity window. onClick dims it to 0.5 while the menu popup is
     * open, and the popup's dismiss listener restores 1.0.
     */
    public void setWindowAlpha(float alpha) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    /**
     * Each of the three menu entries starts its own activity and then dismisses the popup. onClick
     * calls this after showBelow, once the popup's menuView exists.
     */
    public void bindPayMenu(View popupView, RideCodeMenuPopup popup) {
        // 拿到popupView中的元素并进行处理
        TextView nearbyText = popupView.findViewById(2131297915);
        TextView collectText = popupView.findViewById(2131298050);
        TextView helpText = popupView.findViewById(2131298225);

        nearbyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QRCodeActivity.this, PayListActivity.class);
                startActivity(intent);
                popup.dismiss();
            }
        });

        collectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QRCodeActivity.this, NeedPayActivity.class);
                startActivity(intent);
                popup.dismiss();
            }
        });

        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QRCodeActivity.this, QRHelpActivity.class);
                startActivity(intent);
                popup.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad view exists only if initAd ran, that is, when the banner config had start false.
        if (miaoZhenAdView != null) {
            miaoZhenAdView.destroy();
        }
        // busTokenReceiver is always set here, because initData runs in onCreate.
        busTokenReceiver.unregister();
    }

    /**
     * Runs every time the screen comes to the front, including after returning from the pay
     * screens. With either the bank account flag or the alipay-bind flag set, pay info is reloaded
     * and a fresh code is requested. With neither set, the no-pay-mode fragment is shown and no
     * code is fetched.
     */
    @Override
    protected void onResume() {
        super.onResume();

        boolean openBankAccount = (Boolean) SpUtils.get(QRCodeActivity.this, "openBankAccount", false);
        boolean alipayBind = (Boolean) SpUtils.get(QRCodeActivity.this, "alipayBind", false);
        if (openBankAccount || alipayBind) {
            loadPayInfo();
        } else {
            switchFragment(1);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Set true when pay info arrives. It is set back to false for an "account" pay type whose bank
     * name contains a fixed substring, which suppresses the promo dialog for that case.
     */
    private Boolean payInfoLoaded = false;

    /**
     * Builds payDescription from the pay type. "account" uses the bank name, and "card" uses bank
     * name plus card number, so bank "X" with card "1234" gives "X(1234)". "accountDiscount" uses
     * two string resources plus the stored balance, and "alipay" uses a string resource. Any other
     * type keeps the previous description. Failure and error only hide loading, so no code is
     * generated.
     */
    private void loadPayInfo() {
        showDefaultDialog();
        NetQueryUtil.walletPayInfo(new NetCallback<PayCardInfoBean>() {
            @Override
            public void onSuccess(PayCardInfoBean obj) {
                QRCodeActivity.this.hideLoading();
                try {
                    payInfoLoaded = true;
                    payCardInfo = obj;
                    if ("account".equalsIgnoreCase(payCardInfo.getPayType())) {
                        payDescription = payCardInfo.getBankName();
                        if (payDescription.indexOf("\u5efa\u8bbe\u94f6\u884c") != -1) {
                            payInfoLoaded = false;
                        }
                    } else if ("card".equalsIgnoreCase(payCardInfo.getPayType())) {
                        payDescription = payCardInfo.getBankName() + "(" + payCardInfo.getCardNo() + ")";
                    } else if ("accountDiscount".equalsIgnoreCase(payCardInfo.getPayType())) {
                        // The stored balance is in hundredths: 1250 times 0.01 is 12.5, which
                        // MoneyUtil.format then formats.
                        String es = MoneyUtil.format((Integer) SpUtils.get(QRCodeActivity.this, "accountDiscountBalance", 0) * 0.01);
                        payDescription = getString(2131755048) + "(" + getString(2131755505) + es + ")";
                    } else if ("alipay".equalsIgnoreCase(payCardInfo.getPayType())) {
                        payDescription = getString(2131755803);
                    }
                    QRCodeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty description means none of the four known pay types matched
                            // on any load. The dialog's button opens card selection, which returns
                            // as request 123.
                            if (TextUtils.isEmpty(payDescription)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(QRCodeActivity.this);
                                builder.setTitle("\u63d0\u793a");
                                builder.setMessage("\u60a8\u8fd8\u6ca1\u6709\u9009\u62e9\u9ed8\u8ba4\u652f\u4ed8\u65b9\u5f0f,\u53ef\u80fd\u65e0\u6cd5\u8bf7\u7801\uff0c\u8bf7\u524d\u5f80\u8bbe\u7f6e");
                                builder.setPositiveButton("\u53bb\u8bbe\u7f6e", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        openCardSelect();
                                    }
                                });
                                builder.show();
                            }
                        }
                    });
                    showPopupDialog();
                } catch (Exception ignored) {
                }
                // This sits outside the try, so code generation starts even if building the
                // description threw.
                handler2.sendEmptyMessage(99);
            }

            @Override
            public void onFailure(String msg) {
                QRCodeActivity.this.hideLoading();

            }

            @Override
            public void onError(String msg) {
                QRCodeActivity.this.hideLoading();

            }
        });
    }

    public void requestAliAuth() {
        startAliAuth();
    }

    public void requestReceiveCard() {
        startReceiveCard();
    }

    /**
     * The request codes 120 to 123 identify which screen returned in onActivityResult.
     */
    public void openPayCenter() {
        startActivityForResult(new Intent(this, PayCenterActivity.class), 120);
    }

    public void openPayCenterForStatistics() {
        startActivityForResult(new Intent(this, PayCenterActivity.class), 121);
    }

    public void openCardSelect() {
        startActivityForResult(new Intent(this, PayCenterSelectCardActivity.class), 123);
    }

    public void openNeedPay() {
        startActivityForResult(new Intent(this, NeedPayActivity.class), 122);
    }

    /**
     * Status codes used in this class are 200 for authorization needed (also sent on token
     * expiry), 201 for a card still to be received, and 202 for the app needing installation. The
     * alipay fragment gets the current payDescription with the status.
     */
    private void handleAliStatus(int stauts) {
        switchFragment(4);
        RideCodeAlipayFragment fg = (RideCodeAlipayFragment) allfragment.get(4);
        fg.showStatus(stauts, payDescription);
    }

    /**
     * Both flags must be true. The dialog closes itself after popupDelayMs when that is positive.
     */
    private void showPopupDialog() {
        if (popupEnabled && payInfoLoaded) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RideCodePromoDialog promoDialog = new RideCodePromoDialog();
                    promoDialog.show(QRCodeActivity.this.getSupportFragmentManager(),
                            "Jianhang1ZheDialog");
                    if (popupDelayMs > 0) {
                        promoDialog.dismissAfter(popupDelayMs);
                    }
                }
            });
        }
    }

    /**
     * The pay mode is refreshed before the throttle check, so it updates even when the request is
     * skipped. The pay type picks the source, the Ali code task or the backend. If payCardInfo is
     * null, the exception is swallowed and nothing is requested, which cannot happen on the 99
     * path because pay info was just stored.
     */
    public void generateQrCode() {
        try {

            ((RideCodeFragment) allfragment.get(0)).showPayMode(payDescription);
            if (CommonUtils.isFastClick()) {
                return;
            }

            if ("alipay".equalsIgnoreCase(payCardInfo.getPayType())) {
                requestAliCode();
            } else {
                requestQrCode();
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Runs the code task on BackgroundExecutor. Success posts 103 with the view model. onFail and
     * onIndicatorFail post 101 with the same string resource. The three need-something callbacks
     * switch to fragment 4 with status 200, 201 or 202. Retry and timeout only show a message.
     */
    private void startAliGenCode() {
        LogUtil.debug(TAG, "ali:startAliGenCode,start!");
        AliGenCodeTask aliGenCodeTask = new AliGenCodeTask(this, "T2500100", new AliGenCodeTask.AliGenCodeCallback() {
            @Override
            public void onNeedInstallAlipay() {
                LogUtil.error(TAG, "ali:startAliGenCode,needInstallAlipay!");
                handleAliStatus(202);
            }

            @Override
            public void onFail() {
                LogUtil.error(TAG, "ali:startAliGenCode,onFail!");
                Message message = new Message();
                message.what = 101;
                message.obj = QRCodeActivity.this.getString(2131755070);
                handler2.sendMessage(message);
            }

            @Override
            public void onNeedRetryInAlipay(AliCardViewModel aliCardViewModel) {
                LogUtil.error(TAG, "ali:startAliGenCode,needRetryInAlipay!");
                QRCodeActivity.this.showMessage("startAliGenCode-->needRetryInAlipay");
            }

            @Override
            public void onIndicatorFail(AliBusIndicator aliBusIndicator) {
                LogUtil.error(TAG, "ali:startAliGenCode,onFail!");
                String msg = aliBusIndicator.getTips();
                String actionUrl = aliBusIndicator.getActionUrl();
                if (!TextUtils.isEmpty(aliBusIndicator.getActionButton())) {
                    TextUtils.isEmpty(actionUrl);
                }
                Message message = new Message();
                message.what = 101;
                message.obj = QRCodeActivity.this.getString(2131755070);
                handler2.sendMessage(message);
            }

            @Override
            public void onGenSuccess(AliCardViewModel cardInfo) {
                LogUtil.debug(TAG, "ali:startAliGenCode,onGenSuccess!");
                Message message = new Message();
                message.obj = cardInfo;
                message.what = 103;
                handler2.sendMessage(message);
            }

            @Override
            public void onVerifyTimeout() {
                LogUtil.error(TAG, "ali:startAliGenCode,verifyTimeout!");
                QRCodeActivity.this.showMessage("startAliGenCode-->verifyTimeout");
            }

            @Override
            public void onNeedReceiveCard() {
                LogUtil.debug(TAG, "ali:startAliGenCode,needReceiveCard!");
                handleAliStatus(201);
            }

            @Override
            public void onNeedAuth() {
                LogUtil.debug(TAG, "ali:startAliGenCode,needAuth!");
                handleAliStatus(200);
            }
        });
        BackgroundExecutor.execute(aliGenCodeTask);
    }

    /**
     * Receiving the card succeeds straight into startAliGenCode. An install requirement goes to
     * fragment 4 with status 202, and timeout or failure only shows a message.
     */
    private void startReceiveCard() {
        LogUtil.debug(TAG, "==>startReceiveCard");
        CardReceiver cardReceiver = new CardReceiver(this, "T2500100", new CardReceiver.CardReceiveListener() {
            @Override
            public void onNeedInstallAlipay() {
                handleAliStatus(202);
            }

            @Override
            public void onSuccess() {
                startAliGenCode();
            }

            @Override
            public void onTimeout() {
                QRCodeActivity.this.showMessage("\u9886\u5361\u8d85\u65f6\uff01");
            }

            @Override
            public void onFail() {
                QRCodeActivity.this.showMessage("\u9886\u5361\u5931\u8d25\uff01");
            }
        });
        BackgroundExecutor.execute(cardReceiver);
    }

    /**
     * Loading stays visible until a callback hides it. Only the install and fail branches of this
     * task hide it directly.
     */
    private void startAliAuth() {
        showDefaultDialog();
        LogUtil.debug(TAG, "ali:startAliAuth,start!");
        AliAuthTask aliAuthTask = new AliAuthTask(this, new AliAuthCallbacks.AliAuthCallback() {
            @Override
            public void onNeedInstallAlipay() {
                QRCodeActivity.this.hideLoading();

                handleAliStatus(202);
            }

            @Override
            public void onFail() {
                QRCodeActivity.this.hideLoading();
                QRCodeActivity.this.showMessage("\u6388\u6743\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            }

            @Override
            public void onAuthSuccess(String payData) {
                LogUtil.debug(TAG, payData);
                // After auth, code generation starts only if the statistics request succeeds. The
                // failure branches hide loading; the success branch keeps it shown.
                NetQueryUtil.queryStatistics(new NetCallback<StatisticsResult>() {
                    @Override
                    public void onFailure(@NonNull String msg) {
                        QRCodeActivity.this.hideLoading();
                        QRCodeActivity.this.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(StatisticsResult obj) {
                        // Loading is shown again before generation. Handler cases 101 and 103 hide
                        // it when the task reports back.
                        QRCodeActivity.this.showDefaultDialog();
                        QRCodeActivity.this.startAliGenCode();
                    }

                    @Override
                    public void onError(@NonNull String msg) {
                        QRCodeActivity.this.hideLoading();
                        QRCodeActivity.this.showMessage(msg);
                    }
                });

            }
        });
        BackgroundExecutor.execute(aliAuthTask);
    }

    /**
     * Replaces the container's content with the fragment at this index. The container is the same
     * view looked up as cardsLayout in initViews. commitAllowingStateLoss lets the commit go
     * through even after state has been saved, for example when called from a late callback. An
     * out-of-range index throws and is swallowed.
     */
    public void switchFragment(int position) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(2131296599, allfragment.get(position));
            transaction.commitAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }


    /**
     * Request 121 re-queries statistics and 123 reloads the card list whatever the result code.
     * Results 120 and 122 with RESULT_OK take no action here, and pay info is reloaded by onResume
     * anyway.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 120 && resultCode == RESULT_OK) {
        } else if (requestCode == 122 && resultCode == RESULT_OK) {
        } else if (requestCode == 121) {
            NetQueryUtil.queryStatistics(statisticsCallback);
        } else if (requestCode == 123) {
            NetQueryUtil.getBankCards("", cardListCallback);
        }
    }

    /**
     * All three outcomes are ignored. The query only needs to run after returning from the pay
     * center.
     */
    private NetCallback<StatisticsResult> statisticsCallback = new NetCallback<StatisticsResult>() {
        @Override
        public void onSuccess(StatisticsResult obj) {

        }

        @Override
        public void onFailure(String msg) {

        }

        @Override
        public void onError(String msg) {

        }
    };

    //点击事件
    @Override
    public void onClick(View view) {
        // The case ids match the views given this listener in initViews.
        switch (view.getId()) {
            case 2131296781:
                finish();
                break;
            case 2131297431:
                // showBelow comes first so that menuView exists before bindPayMenu looks up its
                // entries.
                RideCodeMenuPopup payMenuPopup = new RideCodeMenuPopup(QRCodeActivity.this);
                payMenuPopup.showBelow(moreLayout);
                View popView = payMenuPopup.menuView;
                bindPayMenu(popView, payMenuPopup);
                payMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1.0f);
                    }
                });
                setWindowAlpha(0.5f); // 设置遮罩层透明度，值越小，遮罩层越暗
                break;
            case 2131298135:
                CommonUtils.startActivity(this, QRBusLineActivity.class);
                break;
            case 2131296340:
                // bannerUrl is set only by a complete banner config, so a tap does nothing until
                // that config has loaded.
                if (!TextUtils.isEmpty(bannerUrl)) {
                    openWebPage("", bannerUrl);
                }
                break;
        }
    }

    /**
     * Needs qrCodeResult from a successful backend request; if that is null, the exception is
     * swallowed and nothing happens. The search keeps the last card whose bank equals the campaign
     * bank, so matches at 1 and 3 give index 3. With a match, that card becomes the only one
     * marked default. Without one, a dialog offers to open the pay center to bind a card.
     */
    public void bindDefaultCard() {
        try {
            CardBean cardBean;
            int defaultIndex = -1;
            if (qrCodeResult.getActivity() != null &&
                    !TextUtils.isEmpty(qrCodeResult.getActivity().getBank())) {
                for (int i = 0; i < cardList.size(); i++) {
                    cardBean = cardList.get(i);
                    String qrBank = qrCodeResult.getActivity().getBank();
                    if (qrBank.equals(cardBean.getBank())) {
                        defaultIndex = i;
                    }
                }
            }
            if (defaultIndex != -1) {
                cardBean = cardList.get(defaultIndex);
                payDescription = cardBean.getBankName() + "(" + cardBean.getCardNo() + ")";
                ((RideCodeFragment) allfragment.get(0)).showPayMode(payDescription);
                showDefaultDialog();
                // One entry is built per card, carrying its id as a string and its new default
                // flag.
                List<CardTrunBean.BodyBean.CardListBean> cardListBeans = new ArrayList<>();
                for (int i = 0; i < cardList.size(); i++) {
                    CardBean card2 = cardList.get(i);
                    if (i == defaultIndex) {
                        card2.setDefaultPay(true);
                    } else {
                        card2.setDefaultPay(false);
                    }
                    cardList.set(i, card2);
                    CardTrunBean.BodyBean.CardListBean cardListBean = new CardTrunBean.BodyBean.CardListBean();
                    cardListBean.setCardId(card2.getCardId() + "");
                    cardListBean.setDefaultPay(card2.isDefaultPay());
                    cardListBeans.add(cardListBean);
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View confirm_dialog = View.inflate(this, R.layout.custom_dialog, null);
                builder.setView(confirm_dialog);
                builder.setCancelable(true);
                final AlertDialog customDialog = builder.create();
                TextView titleText = confirm_dialog.findViewById(2131298199);
                TextView contentText = confirm_dialog.findViewById(2131297992);
                Button dialog_sure_button = confirm_dialog.findViewById(2131296390);
                Button dialog_cancel_button = confirm_dialog.findViewById(2131296384);
                dialog_cancel_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialog.dismiss();
                    }
                });
                dialog_sure_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialog.dismiss();
                        CommonUtils.startActivity(activity, PayCenterActivity.class);
                    }
                });
                titleText.setText("\u7ed1\u5361\u901a\u77e5");
                // The message includes the campaign's bank name, which is read from the same
                // activity object that the search used.
                contentText.setText("\u60a8\u8fd8\u6ca1\u6709" + qrCodeResult.getActivity().getBankName() + "\u94f6\u884c\u5361\uff0c\u73b0\u5728\u53bb\u7ed1\u5b9a\uff1f");
                customDialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * On any failure, such as the setting being unavailable, screenBrightness stays null.
     */
    public void readScreenBrightness() {
        try {
            screenBrightness =
                    Settings.System.getInt(QRCodeActivity.this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception ignored) {
        }
    }

    /**
     * Maps 0 to 255 onto the window's 0 to 1 brightness: 125 gives about 0.49 and 250 about 0.98.
     * It changes only this window's brightness, not the system setting.
     */
    public void setWindowBrightness(Activity activity, int screenBrightness) {
        Window window = activity.getWindow();
        //设置当前window的属性
        WindowManager.LayoutParams params = window.getAttributes();
        //亮度为屏幕亮度的0~255的百分比(0-1f)
        params.screenBrightness = Float.valueOf(screenBrightness) * (1f / 255f);
        //改变窗口属性
        activity.getWindow().setAttributes(params);
    }

    /**
     * Puts the window back to the captured system level, or 125 (about 0.49) when none was read.
     */
    public void restoreBrightness() {
        if (screenBrightness != null) {
            setWindowBrightness(this, screenBrightness);
        } else {
            setWindowBrightness(this, 125);
        }
    }

    @Override
    public void onTokenExpired() {
        // Shows the same status as the code task's onNeedAuth, so the alipay fragment asks for
        // authorization again.
        handleAliStatus(200);
    }
}
