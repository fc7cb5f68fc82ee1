/*
 * First step of binding a bank card. It gathers the card number and phone, plus name and ID when
 * the user is not yet authenticated, and asks the server about the card with threeCardInfo.
 * Authentication state comes from the stored certAuth preference. When it equals AUTH_OK, the
 * stored name and ID are shown masked and are used instead of inputs. The query result is posted
 * to resultHandler, which on success opens BankCardBindActivity for a result, passing everything
 * collected. When that screen returns RESULT_OK, certAuth is set to AUTH_OK and this screen also
 * finishes with RESULT_OK.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.wallet.CheckCardResult;
import com.raltarex.mobilebus.entity.wallet.RiskInfoBean;
import com.melsaro.sdk.NetCallback;
import com.melsaro.sdk.PrefUtil;

/**
 * 校验卡页面
 */
public class BankCardCheckActivity extends BaseActivity implements View.OnClickListener {
    private TextView realNameText;

    private TextView idNoText;

    private LinearLayout authDoneLayout;

    private EditText cardNoInput;

    private Button nextButton;

    private EditText nameInput;

    private EditText idNoInput;

    private LinearLayout authInputLayout;

    private EditText phoneInput;

    private TextView supportBanksLink;

    private Activity activity = this;

    // 卡信息
    private CheckCardResult cardCheckResult;

    /**
     * These four are cleared and refilled on each checkCard call, then passed to the bind screen.
     */
    private String cardNo = "";

    private String realName = "";

    private String idNo = "";

    private String phone = "";

    private RiskInfoBean riskInfo = new RiskInfoBean();

    private String accountId = "";

    private String channelId = "";

    // 是否是绑卡更新
    private boolean updateBind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_check);

        initViews();

        CommonUtils.setStatusBar(this, 0);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            accountId = intent.getStringExtra("accountId");
            channelId = intent.getStringExtra("channelId");
            // updateBind is not used here except to pass it on unchanged to the bind screen.
            updateBind = intent.getBooleanExtra("updateBind", false);
        }

        //判断是否认证过
        if ("AUTH_OK".equals(PrefUtil.getString("certAuth"))) {
            //认证过后不可修改
            authInputLayout.setVisibility(View.GONE);
            authDoneLayout.setVisibility(View.VISIBLE);
            String name = PrefUtil.getString("userRealName");
            // This idNo is a local that shadows the field, so the masked text never reaches the
            // field. checkCard reads the unmasked value from preferences again.
            String idNo = PrefUtil.getString("certNo");
            if (!TextUtils.isEmpty(name)) {
                // Names of three or more characters keep the first and last character and star the
                // rest, so a four-character name shows as its first character, two stars and its
                // last character. Shorter names are shown unchanged.
                if (name.length() >= 3) {
                    String retName = "";
                    for (int i = 0; i < name.length() - 2; i++) {
                        retName += "*";
                    }
                    name = name.substring(0, 1) + retName + name.substring(name.length() - 1, name.length());
                }
            }
            if (!TextUtils.isEmpty(idNo)) {
                String fStr = "";

                // The ID keeps its first four and last four characters, with one star for each
                // character between them. An 18-character ID shows 4 characters, 10 stars and 4
                // characters.
                for (int i = 0; i < idNo.length() - 8; i++) {
                    fStr += "*";
                }

                idNo = idNo.substring(0, 4) + fStr + idNo.substring(idNo.length() - 4, idNo.length());
            }
            realNameText.setText(getString(2131755488) + name);
            idNoText.setText(getString(2131755541) + idNo);
        } else {
            authInputLayout.setVisibility(View.VISIBLE);
            authDoneLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        realNameText = findViewById(R.id.tv_real_name);
        idNoText = findViewById(R.id.tv_id);
        authDoneLayout = findViewById(R.id.ll_authDone);
        cardNoInput = findViewById(R.id.et_idcard);

        nextButton = findViewById(R.id.bt_confirm);
        nextButton.setOnClickListener(this);

        nameInput = findViewById(R.id.et_name);
        idNoInput = findViewById(R.id.et_id);
        authInputLayout = findViewById(R.id.ll_authInfo);
        phoneInput = findViewById(R.id.et_phone);

        supportBanksLink = findViewById(R.id.tv_banks);
        supportBanksLink.setOnClickListener(this);
    }

    /**
     * 查询卡信息
     */
    private void checkCard() {
        // Clearing first means a validation failure leaves nothing from an earlier attempt behind.
        cardNo = "";
        phone = "";
        realName = "";
        idNo = "";
        // The same certAuth test as in initData decides whether the typed or the stored name and
        // ID are used.
        boolean isAuth = "AUTH_OK".equals(PrefUtil.getString("certAuth"));
        if (!isAuth) {
            if (idNoInput.getText() != null) {
                idNo = idNoInput.getText().toString();
            }
            // Checks run in this order: ID, name, card number, phone. The first empty value shows
            // its message and returns before anything is sent.
            if (TextUtils.isEmpty(idNo)) {
                showMessage(getString(2131755400));
                return;
            }
            if (nameInput.getText() != null) {
                realName = nameInput.getText().toString();
            }
            if (TextUtils.isEmpty(realName)) {
                showMessage(getString(2131755403));
                return;
            }
        } else {
            idNo = PrefUtil.getString("certNo");
            realName = PrefUtil.getString("userRealName");
        }

        if (cardNoInput.getText() != null) {
            cardNo = cardNoInput.getText().toString();
        }
        if (TextUtils.isEmpty(cardNo)) {
            showMessage(getString(2131755399));
            return;
        }

        if (phoneInput.getText() != null) {
            phone = phoneInput.getText().toString();
        }
        if (TextUtils.isEmpty(phone)) {
            showMessage(getString(2131755222));
            return;
        }

        showLoading();

        // Only the card number, phone and account are sent here. The name and ID collected above
        // go on to the bind screen, which sends them with its SMS request.
        NetQueryUtil.threeCardInfo(accountId,
                cardNo,
                phone,
                riskInfo,
                new NetCallback<CheckCardResult>() {

                    @Override
                    public void onFailure(String msg) {
                        // The callbacks only post messages. resultHandler, created on the main
                        // thread, does the dialog and navigation work. 10002 means success and
                        // 10003 means failure.
                        Message errorMsg = new Message();
                        errorMsg.what = 10003;
                        errorMsg.obj = msg;
                        resultHandler.sendMessage(errorMsg);
                    }

                    @Override
                    public void onSuccess(CheckCardResult result) {
                        Message errorMsg = new Message();
                        errorMsg.what = 10002;
                        errorMsg.obj = result;
                        resultHandler.sendMessage(errorMsg);
                    }

                    @Override
                    public void onError(String code) {
                        Message errorMsg = new Message();
                        errorMsg.what = 10003;
                        errorMsg.obj = code;
                        resultHandler.sendMessage(errorMsg);
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                checkCard();
                break;
            case R.id.tv_banks:
                Intent intent2 = new Intent(BankCardCheckActivity.this, LookSupportBanksActivity.class);
                intent2.putExtra("channelId", channelId);
                startActivity(intent2);
                break;
        }
    }

    /**
     * 处理查卡结果
     */
    Handler resultHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 10002) {
                hideLoading();
                // The result is kept in cardCheckResult and forwarded as the "info" extra that
                // BankCardBindActivity reads.
                cardCheckResult = (CheckCardResult) msg.obj;
                Intent intent = new Intent(BankCardCheckActivity.this, BankCardBindActivity.class);
                intent.putExtra("info", cardCheckResult);
                intent.putExtra("phone", phone);
                intent.putExtra("cardno", cardNo);
                intent.putExtra("name", realName);
                intent.putExtra("id", idNo);
                intent.putExtra("accountId", accountId);
                intent.putExtra("channelId", channelId);
                intent.putExtra("updateBind", updateBind);
                // Request code 10000 is matched in onActivityResult.
                startActivityForResult(intent, 10000);
            } else if (msg.what == 10003) {
                hideLoading();
                showMessage((String) msg.obj);
            }

            return false;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            // Storing AUTH_OK makes initData take the authenticated branch on the next visit,
            // hiding the name and ID inputs.
            PrefUtil.putString("certAuth", "AUTH_OK");
            setResult(RESULT_OK);
            finish();
        }
    }
}
