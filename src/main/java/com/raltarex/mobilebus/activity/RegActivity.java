/*
 * Drives SMS-code sign-up or sign-in for a phone number. A tap on the code button validates the
 * number, requests an SMS and starts a background countdown that posts one message per second to
 * the handler. A tap on register validates again and calls loginWithSms, whose callbacks post
 * numbered messages. The handler, on the main thread, chains the next steps: on success it stores
 * the phone, queries the user profile and syncs saved line collections, and the profile result
 * either opens the main screen or, for registration, records the user and finishes. The fields
 * canSendCode, countdown, cmd and phone carry state between these steps.
 */
package com.raltarex.mobilebus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.mainview.MainActivity;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.bus.LineCollectBean;
import com.raltarex.mobilebus.entity.user.QUserResult;
import com.raltarex.mobilebus.entity.user.QagreementResult;
import com.google.gson.JsonObject;
import com.melsaro.sdk.BaseObserver;
import com.melsaro.sdk.DbUtil;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.LogUtil;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.NetCallback;
import com.melsaro.sdk.PhoneUtil;
import com.melsaro.sdk.PrefUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

// 注册页面
public class RegActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = RegActivity.class.getSimpleName();
    /**
     * Kept so anonymous callbacks and the handler can pass this activity as a Context without
     * writing RegActivity.this.
     */
    private Activity activity = this;
    //返回按钮
    private ImageView ivBack;
    private TextView tvLogin;
    // 手机号输入框
    private EditText etPhone;
    // 获取验证码
    private TextView tvGetCode;
    //验证码输入框
    private EditText etCode;
    //注册按钮
    private Button btnRegister;
    //用户协议按钮
    private CheckBox cbAgreement;
    // 用户协议
    private TextView tvUserAgreement;
    // 隐私声明
    private TextView tvPrivacyAgreement;
    //是否可以发送验证码（倒计时中为false）
    private boolean canSendCode = true;
    //验证码发送成功后，倒计时的值
    private int countdown = 0;
    // 用于判断，是验证码登录、还是注册成功后登录
    private String cmd = "";
    // 输入手机号
    private String phone = "";

    /**
     * Every network and countdown result comes back through this handler, so UI work runs on the
     * thread that created it, the main thread when the activity is built. msg.what picks the step:
     * 10000 means SMS login succeeded, 10001 means SMS login failed, 10002 carries the user-info
     * result, 10003 carries agreement text, -1 means the countdown finished, and any other value
     * is the number of countdown seconds left, shown on the code button.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 10002) {
                hideLoading();
                // 1. 验证码登录
                if ("login".equals(cmd)) {
                    PrefUtil.putString("loginState", "on");
                    CommonUtils.launchActivity(activity, MainActivity.class, null,
                            true);
                } else {// 2. 注册那边进来的
                    // arg1 is 1 when fetchUserInfo succeeded, with obj holding a QUserResult, and
                    // 0 on failure or error, with obj holding the message text.
                    if (1 == msg.arg1) {
                        QUserResult qUserResult =
                                (QUserResult) msg.obj;
                        PrefUtil.putString("loginState",
                                "on");
                        // The alias is the phone saved under "phone" in the 10000 step, which runs
                        // before fetchUserInfo sends this message.
                        JPushInterface.setAlias(getApplicationContext(),
                                0, PrefUtil.getString("phone"));
                        // saveUserExtend finishes this activity once its request completes or
                        // fails, so a new registration ends there rather than opening
                        // MainActivity.
                        saveUserExtend(qUserResult.getUserId(),
                                qUserResult.getUserName(), phone);
                        MobclickAgent.onProfileSignIn(PrefUtil.getString("userId"));
                        MobclickAgent.onProfileSignIn(PrefUtil.getString("userId"));
                    } else if (0 == msg.arg1) {
                        CommonUtils.showToast(activity,
                                (String) msg.obj);
                    }
                }
            } else if (msg.what == 10000) {
                // Reads the field set in onClick, not the text box, so editing the box after
                // tapping register does not change the saved number.
                PrefUtil.putString("phone", phone);
                // 查询用户信息放在这儿
                fetchUserInfo();
                // Started right after the profile query without waiting for its 10002 reply, so it
                // uses whatever userId preferences hold at this moment and returns early if none
                // is stored.
                loadCollection();
            } else if (msg.what == 10001) {
                hideLoading();
                LogUtil.debug(TAG, "MSG_TOKEN_FAILED");
                String strError = (String) msg.obj;
                // An empty error falls back to a fixed resource string so the user still sees a
                // message.
                if (TextUtils.isEmpty(strError)) {
                    CommonUtils.showToastRes(activity,
                            R.string.error_get_new_token);
                } else {
                    LogUtil.debug(TAG, strError);
                    CommonUtils.showToast(activity, strError);
                }
            } else if (msg.what == 10003) {
                // On success the agreement title and content are passed as extras to
                // ProtocolActivity; otherwise obj carries an error text shown as a toast.
                if (1 == msg.arg1) {
                    QagreementResult readyQueryBusLine =
                            (QagreementResult) msg.obj;
                    String regTitle = readyQueryBusLine.getTitle();
                    String regContent = readyQueryBusLine.getContent();
                    Intent protocolIntent = new Intent(activity,
                            ProtocolActivity.class);
                    protocolIntent.putExtra("title", regTitle);
                    protocolIntent.putExtra("content", regContent);
                    startActivity(protocolIntent);
                } else {
                    showToast((String) msg.obj);
                }
            } else if (msg.what == -1) {
                // Marks the countdown as over, restores the button label and allows sending a code
                // again.
                countdown = -1;
                tvGetCode.setText(getString(R.string.register_get_verify_code));
                canSendCode = true;// 倒计时完毕，可以发送验证码
            } else {
                // 倒计时中
                tvGetCode.setText(msg.what + getString(R.string.register_count_down));
            }
        }
    };

    /**
     * 检查用户输入
     */
    private boolean checkInput() {
        // 检查网络连接
        if (!CommonUtils.isNetworkAvailable(this)) {
            // Network is checked first, so with no connection only the network error shows even if
            // the phone is also invalid.
            CommonUtils.showToast(this, this.getResources().getString(R.string.network_err));
            return false;
        }
        String phone = etPhone.getText().toString();
        // The format check runs on the trimmed text, so leading or trailing spaces do not fail it.
        if (TextUtils.isEmpty(phone) || !PhoneUtil.isPhoneNumber(phone.trim())) {
            CommonUtils.showToast(this, this.getResources().getString(R.string.register_input_phone_err));
            return false;
        }
        return true;
    }

    /**
     * 发送验证码后倒计时
     */
    private void startCountdown() {
        // The countdown length in seconds comes from the "reg.getcodetime" config property;
        // parseInt throws NumberFormatException if the property is missing or not an integer.
        countdown = Integer.parseInt(HttpConfig.getProperty("reg.getcodetime"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Posts the current value, then decrements, once per second: with a property of 60
                // the handler shows 60, 59 and so on down to 1, then receives -1 about 60 seconds
                // later.
                while (countdown > 0) {
                    handler.sendEmptyMessage(countdown--);
                    SystemClock.sleep(1000);
                }
                // -1 is the end signal the handler uses to restore the button; it is sent even
                // when the loop never ran because the property was 0 or negative.
                handler.sendEmptyMessage(-1);
            }
        }).start();
    }

    /**
     * 发送验证码到用户
     */
    private void sendVerifyCode() {
        // Cleared before the network check, so even an offline attempt blocks resending until the
        // countdown started by OnClickCode posts -1.
        canSendCode = false;// 在点击发送验证码短信时，重置为不可再次发送，直到倒计时完毕才可再次发送
        String phone = etPhone.getText().toString().trim();
        String deviceId = CommonUtils.getDeviceId();
        if (CommonUtils.isNetworkAvailable(this)) {// 有网络
            // Each callback only shows the returned text: success shows the server's reply string,
            // while failure and error show the error text.
            NetQueryUtil.sendSms(phone, deviceId, new NetCallback<String>() {
                @Override
                public void onFailure(String err) {
                    CommonUtils.showToast(activity, err);
                }

                @Override
                public void onSuccess(String qResult) {
                    CommonUtils.showToast(activity, qResult);
                }

                @Override
                public void onError(String err) {
                    CommonUtils.showToast(activity, err);
                }
            });
        } else {
            CommonUtils.showToast(this, getString(R.string.network_err));
        }
    }

    /**
     * 注册
     */
    private void register() {
        String phone = etPhone.getText().toString();
        String verifyCode = etCode.getText().toString();
        // Repeats the network and phone-format checks; an empty code is caught only here, because
        // the null check in onClick passes for an empty field.
        if (!checkInput()) {
            return;
        }
        if (verifyCode.isEmpty()) {
            CommonUtils.showToast(this, getString(R.string.verify_code_is_empty));
            return;
        }
        // The loading indicator stays visible until a 10001 or 10002 message, or loadCollection,
        // hides it.
        showLoading("");
        NetQueryUtil.loginWithSms(phone, verifyCode,
                new NetCallback<JsonObject>() {
                    @Override
                    public void onFailure(String err) {
                        Message msg = new Message();
                        // Both failure paths share 10001 and carry the error text in obj for the
                        // handler to show.
                        msg.what =
                                10001;
                        msg.obj = err;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(JsonObject qResult) {
                        // The JsonObject reply is not read; success only moves the handler on to
                        // the profile and collection queries.
                        handler.sendEmptyMessage(
                                10000);
                    }

                    @Override
                    public void onError(String err) {
                        Message msg = new Message();
                        msg.what =
                                10001;
                        msg.obj = err;
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Looks up the views and sends clicks on back, login, get-code, register, the agreement
     * checkbox and both agreement links to onClick.
     */
    private void initViews() {
        TextView tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvLogin = findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);
        etPhone = findViewById(R.id.et_input_phone);
        tvGetCode = findViewById(R.id.btn_get_verify_code);
        tvGetCode.setOnClickListener(this);
        FrameLayout flNotEdit = findViewById(R.id.fl_not_edit);
        etCode = findViewById(R.id.et_verify_code);
        btnRegister = findViewById(R.id.btn_register);
        btnRegister.setOnClickListener(this);
        cbAgreement = findViewById(R.id.cb_agreement);
        cbAgreement.setOnClickListener(this);
        TextView tvStartPrivacyAgreement = (TextView)
                findViewById(R.id.tv_start_privacy_agreement);
        tvUserAgreement = findViewById(R.id.tv_user_agreement);
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyAgreement = findViewById(R.id.tv_privacy_agreement);
        tvPrivacyAgreement.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        initViews();
        CommonUtils.setStatusBar(this, 0);
        // cmd decides in the 10002 step whether a successful profile lookup opens MainActivity
        // ("login") or records a new user (any other value, including null when no extra was
        // passed).
        cmd = getIntent().getStringExtra("cmd");
    }

    /**
     * 获取验证码 按钮点击事件
     */
    public void OnClickCode(View v) {
        CommonUtils.debounceClick(v);
        // 符合条件时发送验证码，并进行倒计时
        boolean canSend = checkInput();
        // Both the input checks and the countdown flag must pass, so a second tap during the
        // countdown does nothing.
        if (canSend && canSendCode) {
            // 向用户发送验证码
            sendVerifyCode();
            // 开始倒计时
            startCountdown();
        }
    }

    // 点击事件处理
    @Override
    public void onClick(View view) {
        Intent intent;
        // Views with no case here, such as the agreement checkbox and the login text, fall through
        // with no action.
        switch (view.getId()) {
            case R.id.btn_get_verify_code:
                OnClickCode(view);
                break;
            // 注册
            case R.id.btn_register:
                // Without a network the tap is ignored with no message.
                if (!CommonUtils.isNetworkAvailable(this)) {
                    return;
                } else if (etPhone.getText() == null || etPhone.getText().toString().length() != 11) {
                    CommonUtils.showToast(this, this.getResources().getString(R.string.register_input_phone_err));
                } else if (etCode.getText() == null) {
                    CommonUtils.showToast(this, this.getResources().getString(R.string.verify_code_is_empty));
                } else if (!cbAgreement.isChecked()) {
                    CommonUtils.showToast(this, this.getResources().getString(R.string.user_privacy_agreement_not_checked));
                } else {
                    // Saved to the field here because the handler later stores this number and
                    // uses it.
                    phone = etPhone.getText().toString();
                    register();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            // 用户协议
            case R.id.tv_user_agreement:
                intent = new Intent(RegActivity.this, ShowProtocolActivity.class);
                // ShowProtocolActivity receives only a config value under "URL_END"; the
                // user-agreement and privacy links differ only in which property they read.
                intent.putExtra("URL_END", HttpConfig.getProperty("agreement.user"));
                startActivity(intent);
                break;
            // 隐私声明
            case R.id.tv_privacy_agreement:
                intent = new Intent(RegActivity.this, ShowProtocolActivity.class);
                intent.putExtra("URL_END", HttpConfig.getProperty("agreement.secret"));
                startActivity(intent);
                break;
        }
    }

    /**
     * Downloads the user's saved lines and replaces the local LineCollectBean table with them.
     */
    private void loadCollection() {
        String userId = PrefUtil.getString("userId");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Hides the loading indicator before the query starts, so no spinner shows while
        // collections load.
        hideLoading();
        // When subscriptions is null, no query runs and the local table is left as it is.
        if (subscriptions != null) {
            subscriptions.add(dataHelper.queryCollection(userId)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(new BaseObserver<BaseBusResult<List<LineCollectBean>>>() {
                        List<LineCollectBean> list;

                        @Override
                        public void onNext(BaseBusResult<List<LineCollectBean>> lineCollectBeans) {
                            if (200 == lineCollectBeans.getCode()) {
                                // Only a 200 reply with a non-empty list is kept; a 200 reply with
                                // an empty or null list leaves list null, so the local table is
                                // not cleared.
                                if (lineCollectBeans.getData() != null && lineCollectBeans.getData().size() != 0) {
                                    list = lineCollectBeans.getData();
                                }
                            } else if (!TextUtils.isEmpty(lineCollectBeans.getMsg())) {
                                // A non-200 reply shows the server message, or a fallback naming
                                // the code, such as "queryCollection Failed! resultCode=500".
                                CommonUtils.showToast(getApplicationContext(), lineCollectBeans.getMsg());
                            } else {
                                CommonUtils.showToast(getApplicationContext(), "queryCollection Failed! " +
                                        "resultCode=" + lineCollectBeans.getCode());
                            }
                        }

                        @Override
                        public void onCompleted() {
                            hideLoading();
                            if (list != null) {
                                // Clearing before saving makes the table match the server list
                                // instead of mixing it with older rows.
                                DbUtil.deleteAll(LineCollectBean.class);
                                for (int i = 0; i < list.size(); i++) {
                                    DbUtil.save(list.get(i));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the local table is left unchanged.
                            e.printStackTrace();
                            hideLoading();
                        }
                    }));
        }
    }

    /**
     * Sends the id, nickname and phone of a newly registered user, then closes this screen.
     */
    private void saveUserExtend(String userId, String nickName, String phone) {
        if (subscriptions != null) {
            subscriptions.add(dataHelper.queryUserExtendAdd(userId, nickName, phone)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(new BaseObserver<BaseBusResult<Object>>() {
                        @Override
                        public void onNext(BaseBusResult<Object> objectBaseBusResult) {
                            // A non-200 code only shows a toast; the screen still closes in
                            // onCompleted.
                            if (200 != objectBaseBusResult.getCode()) {
                                if (!TextUtils.isEmpty(objectBaseBusResult.getMsg())) {
                                    CommonUtils.showToast(RegActivity.this, objectBaseBusResult.getMsg());
                                } else {
                                    CommonUtils.showToast(RegActivity.this, "queryUserExtendAdd Failed! " +
                                            "resultCode=" + objectBaseBusResult.getCode());
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            // Finishing here and in onError ends registration once this call
                            // settles, whatever its outcome; if subscriptions is null the screen
                            // stays open.
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            finish();
                        }
                    }));
        }
    }

    /**
     * Fetches the signed-in user's profile and posts it to the handler as message 10002, with arg1
     * set to 1 for success or 0 for failure.
     */
    private void fetchUserInfo() {
        NetQueryUtil.queryUserInfo(new NetCallback<QUserResult>() {
            @Override
            public void onFailure(String err) {
                android.os.Message msg = new android.os.Message();
                // Failure and error build the same message shape, so the handler treats them
                // alike.
                msg.what = 10002;
                msg.arg1 = 0;
                msg.obj = err;
                handler.sendMessage(msg);
            }

            @Override
            public void onSuccess(QUserResult longToken) {
                android.os.Message msg = new android.os.Message();
                msg.what = 10002;
                msg.arg1 = 1;
                msg.obj = longToken;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(String err) {
                android.os.Message msg = new android.os.Message();
                msg.what = 10002;
                msg.arg1 = 0;
                msg.obj = err;
                handler.sendMessage(msg);
            }
        });
    }
}
