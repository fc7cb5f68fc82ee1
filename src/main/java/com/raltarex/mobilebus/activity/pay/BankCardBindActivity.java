/*
 * Final step of binding a bank card. It collects the SMS code, an expiry date when the checked
 * card needs one, and agreement to the quick-pay protocol, then submits the bind. Card details
 * arrive as intent extras from BankCardCheckActivity, including the CheckCardResult under "info".
 * A countdown Handler drives the resend-code label, and the SMS request callbacks post error
 * messages to it. submitBind calls threeBindUpdate or threeBind depending on updateBind. On
 * success, bindCallback returns RESULT_OK and finishes, which lets the check screen finish too.
 */
package com.raltarex.mobilebus.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.ShowProtocolActivity;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.wallet.CheckCardResult;
import com.raltarex.mobilebus.entity.wallet.RiskInfoBean;
import com.raltarex.mobilebus.entity.wallet.ThreeSmsResult;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.NetCallback;

/**
 * 绑卡页面
 */
public class BankCardBindActivity extends BaseActivity implements View.OnClickListener {


    private EditText smsCodeInput;

    private Button confirmButton;

    private ImageView eyeOpenIcon;

    private ImageView eyeClosedIcon;

    private RelativeLayout agreementToggle;

    private TextView protocolLink;

    private TextView countdownText;

    private EditText expireDateInput;

    private LinearLayout expireDateLayout;

    private TextView supportBanksLink;

    //获取时长
    private int countdown = 60;

    private String phone = "";

    /**
     * Starts true, so the agreement counts as accepted until the user taps the agreement row.
     */
    private boolean agreementChecked = true;

    private String cardNo = "";

    private String idNo = "";

    private String userName = "";

    private String accountId = "";

    private String channelId = "";

    /**
     * extraParam and riskInfo are sent with their initial values, since nothing in this class
     * assigns them again.
     */
    private String extraParam = "";

    private RiskInfoBean riskInfo = new RiskInfoBean();

    //卡信息
    private CheckCardResult cardInfo;

    /**
     * Read from the "updateBind" extra. It selects threeBindUpdate instead of threeBind in
     * submitBind.
     */
    private boolean updateBind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_bind);

        initViews();
        CommonUtils.setStatusBar(this, 0);

        //从intent取出传入的卡信息
        Intent intent = getIntent();
        if (intent != null) {
            userName = intent.getStringExtra("name");
            idNo = intent.getStringExtra("id");
            cardNo = intent.getStringExtra("cardno");
            phone = intent.getStringExtra("phone");

            cardInfo = intent.getParcelableExtra("info");

            accountId = intent.getStringExtra("accountId");

            channelId = intent.getStringExtra("channelId");

            updateBind = intent.getBooleanExtra("updateBind", false);

            //需要有效期时显示有效期输入框
            if (cardInfo.isNeedExpire()) {
                expireDateLayout.setVisibility(View.VISIBLE);
            } else {
                expireDateLayout.setVisibility(View.GONE);
            }
        }

        // Starts the 60-second countdown as soon as the screen opens. Each tick is one 10001
        // message.
        countdownHandler.sendEmptyMessage(10001);
    }

    private void initViews() {
        smsCodeInput = findViewById(R.id.et_smsCode);

        confirmButton = findViewById(R.id.bt_confirm);
        confirmButton.setOnClickListener(this);

        eyeOpenIcon = findViewById(R.id.iv_opened);

        eyeClosedIcon = findViewById(R.id.iv_closed);
        TextView agreementIcon = findViewById(R.id.iv_agreement_flag);

        agreementToggle = findViewById(R.id.rl_agreement);
        agreementToggle.setOnClickListener(this);

        protocolLink = findViewById(R.id.tv_protocol);
        protocolLink.setOnClickListener(this);

        countdownText = findViewById(R.id.tv_getSmsCode);
        countdownText.setOnClickListener(this);

        expireDateInput = findViewById(R.id.et_validity);
        expireDateLayout = findViewById(R.id.ll_validity);

        supportBanksLink = findViewById(R.id.tv_banks);
        supportBanksLink.setOnClickListener(this);
    }

    /**
     * 发送倒记时
     */
    Handler countdownHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // A 10001 tick shows countdown while it is above 0, then schedules a decrement and the
            // next tick one second later. Starting from 60, the label shows 60 down to 1. On the
            // next tick the else branch re-enables the label and restores its text.
            if (msg.what == 10001) {
                if (countdown > 0) {
                    countdownText.setText(countdown + "");
                    CommonUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            countdown--;
                            countdownHandler.sendEmptyMessage(10001);
                        }
                    }, 1 * 1000);
                } else {// 倒计时完毕


                    countdownText.setEnabled(true);
                    countdownText.setText(getString(2131755127));
                }
            } else if (msg.what == 10004) {
                // A 10004 message carries an error string from requestSmsCode's callbacks, so
                // showMessage runs on the handler's thread, the main thread it was created on.
                showMessage(String.valueOf(msg.obj));
            }

            return false;
        }
    });

    //发送短信验证码
    private void requestSmsCode(String smstype) {
        // Sends the details from the check screen plus the card type and bank code from cardInfo.
        // Success needs no action because the countdown is already running, and both failure paths
        // post a 10004 message.
        NetQueryUtil.threeOpenSms(accountId, cardNo, cardInfo.getCardType(), idNo, phone, userName,
                "", cardInfo.getBankCode(), "", channelId, extraParam, riskInfo, smstype, 0,
                new NetCallback<ThreeSmsResult>() {
                    @Override
                    public void onFailure(String msg) {
                        Message errorMsg = new Message();
                        errorMsg.what = 10004;
                        errorMsg.obj = msg;
                        countdownHandler.sendMessage(errorMsg);
                    }

                    @Override
                    public void onSuccess(ThreeSmsResult result) {

                    }

                    @Override
                    public void onError(String code) {
                        Message errorMsg = new Message();
                        errorMsg.what = 10004;
                        errorMsg.obj = code;
                        countdownHandler.sendMessage(errorMsg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                //验证并发起绑卡
                submitBind();
                break;
            case R.id.rl_agreement:
                //切换是否同意协议
                if (agreementChecked) {
                    // Flips agreementChecked. eyeClosedIcon is shown when it becomes true and
                    // eyeOpenIcon when it becomes false.
                    agreementChecked = !agreementChecked;
                    eyeClosedIcon.setVisibility(View.GONE);
                    eyeOpenIcon.setVisibility(View.VISIBLE);
                } else {
                    agreementChecked = !agreementChecked;
                    eyeClosedIcon.setVisibility(View.VISIBLE);
                    eyeOpenIcon.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_protocol:
                Intent intent = new Intent(BankCardBindActivity.this, ShowProtocolActivity.class);
                intent.putExtra("URL_END", HttpConfig.getProperty("agreement.quick_pay"));
                startActivity(intent);
                break;
            case R.id.tv_getSmsCode:
                // The label stays disabled until the countdown's else branch re-enables it. After
                // resetting to 60, it requests the code with sms type "04".
                v.setEnabled(false);
                countdown = 60;
                countdownHandler.sendEmptyMessage(10001);

                //发送

                requestSmsCode("04");
                break;
            case R.id.tv_banks:
                Intent intent3 = new Intent(BankCardBindActivity.this, LookSupportBanksActivity.class);
                intent3.putExtra("channelId", channelId);
                startActivity(intent3);
                break;
        }
    }

    //验证并发起绑卡
    private void submitBind() {
        //有效期
        if (cardInfo.isNeedExpire()) {
            // Checks run in this order: expiry date (only when cardInfo needs one), SMS code,
            // agreement. The first failure shows a toast and returns before the loading dialog
            // appears.
            if (expireDateInput.getText() == null) {
                CommonUtils.showToast(this, getString(2131755224));
                return;
            } else {
                if (TextUtils.isEmpty(expireDateInput.getText().toString())) {
                    CommonUtils.showToast(this, getString(2131755224));
                    return;
                }
            }
        }

        String smsCode;

        if (smsCodeInput.getText() == null) {
            CommonUtils.showToast(this, getString(2131755229));
            return;
        } else {
            smsCode = smsCodeInput.getText().toString();
            if (TextUtils.isEmpty(smsCode)) {
                CommonUtils.showToast(this, getString(2131755229));
                return;
            }
        }

        //是否同意协议
        if (!agreementChecked) {
            CommonUtils.showToast(this, getString(2131755053));
            return;
        }

        showLoading();
        // An update sends only the account, card number, phone, code and risk info. A new bind
        // also sends the token, serial number and bank fields from cardInfo.
        if (updateBind) {
            NetQueryUtil.threeBindUpdate(accountId,
                    cardNo,
                    phone,
                    smsCode,
                    riskInfo,
                    bindCallback);
        } else {
            NetQueryUtil.threeBind(accountId,
                    cardNo,
                    cardInfo.getCardType(),
                    phone,
                    smsCode,
                    cardInfo.getToknInfID(),
                    cardInfo.getTxnSrlNo(),
                    cardInfo.getBankCode(),
                    cardInfo.getBank(),
                    cardInfo.getBankName(),
                    riskInfo,
                    bindCallback);
        }
    }

    //绑定
    private NetCallback bindCallback = new NetCallback<String>() {
        @Override
        public void onFailure(String msg) {
            hideLoading();
            showMessage(msg);
        }

        @Override
        public void onSuccess(String result) {
            hideLoading();
            showMessage("绑卡成功！");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // RESULT_OK tells BankCardCheckActivity, which started this screen with
                    // request code 10000, to record authentication and finish as well.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });

        }

        // Handles failure the same way as onFailure: it closes the loading dialog and shows the
        // code.
        @Override
        public void onError(String code) {
            //code, 绑卡失败
            hideLoading();
            showMessage(code);
        }
    };
}
