/*
 * Runs the account opening in three chained steps. The SMS button validates the ID number, then
 * checks name, ID, card and phone with the channel, then requests an SMS code and keeps the result
 * in smsResult. The open button needs that result, a code and a six-character password before it
 * calls threeOpen. Each network step starts only from the previous step's onSuccess, and every
 * error or failure goes through the shared Callback. A successful open returns RESULT_OK to the
 * caller and closes the screen.
 */
package com.raltarex.mobilebus.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.NetCallback;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.ShowProtocolActivity;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.entity.wallet.RiskInfoBean;
import com.raltarex.mobilebus.entity.wallet.ThreeCardCheckResult;
import com.raltarex.mobilebus.entity.wallet.ThreeSmsResult;

/**
 * Opens a wallet account in the channel of extra "channelId": the ID number is validated, the
 * name, ID, bank card and phone are checked, an SMS code is sent to the phone, and the account is
 * opened with that code and a pay password. Extra "threeAgreementName" names the channel's terms.
 */
public class OpenYunCardActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameInput;
    private EditText idInput;
    private EditText cardInput;
    private EditText phoneInput;
    private EditText smsInput;
    private EditText passwordInput;
    private String channelId;
    /**
     * Set only after the SMS request succeeds. Its token and serial number are sent with the open
     * request, and while it is null the open button only asks the user to get a code first.
     */
    private ThreeSmsResult smsResult;
    /**
     * This same instance, created with the screen, is passed to the card check, the SMS request
     * and the open request.
     */
    private final RiskInfoBean riskInfo = new RiskInfoBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_open);
        channelId = getIntent().getStringExtra("channelId");
        nameInput = findViewById(R.id.et_open_name);
        idInput = findViewById(R.id.et_open_id);
        cardInput = findViewById(R.id.et_open_card);
        phoneInput = findViewById(R.id.et_open_phone);
        smsInput = findViewById(R.id.et_open_sms);
        passwordInput = findViewById(R.id.et_open_pwd);
        TextView agreement = findViewById(R.id.tv_open_agreement);
        agreement.setText(getIntent().getStringExtra("threeAgreementName"));
        agreement.setOnClickListener(this);
        // The agreement label, the SMS text and the open button share this listener, and onClick
        // tells them apart by view id.
        findViewById(R.id.tv_open_sms).setOnClickListener(this);
        findViewById(R.id.bt_open).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that is neither the agreement label nor the SMS text is handled as the open
        // button, in the last branch.
        if (v.getId() == R.id.tv_open_agreement) {
            Intent intent = new Intent(this, ShowProtocolActivity.class);
            // The terms page gets the path from the settings key, not the channel agreement name
            // shown on the label.
            intent.putExtra("URL_END", HttpConfig.getProperty("agreement.three_accounts"));
            startActivity(intent);
        } else if (v.getId() == R.id.tv_open_sms) {
            // All four identity fields must be non-empty after trimming before any request is
            // sent; the SMS code and password are not needed yet.
            if (TextUtils.isEmpty(text(nameInput)) || TextUtils.isEmpty(text(idInput))
                    || TextUtils.isEmpty(text(cardInput)) || TextUtils.isEmpty(text(phoneInput))) {
                showMessage(getString(R.string.wallet_fill_all));
                return;
            }
            showLoading();
            // The loading dialog stays up across the ID check, the card check and the SMS request.
            // It is hidden only at the end of the chain, on an invalid ID, or by an error in
            // Callback.
            NetQueryUtil.validateIdcard(text(idInput), new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean valid) {
                    if (valid) {
                        checkCard();
                    } else {
                        hideLoading();
                        showMessage(getString(R.string.wallet_id_invalid));
                    }
                }
            });
        } else if (smsResult == null || TextUtils.isEmpty(text(smsInput)) || text(passwordInput).length() != 6) {
            // A missing SMS result takes priority over an empty code or a password that is not
            // exactly six characters long, for example five digits after trimming.
            showMessage(getString(smsResult == null ? R.string.wallet_get_sms_first : R.string.wallet_fill_sms_pwd));
        } else {
            showLoading();
            // Every field is read again at submit time, so edits made after the SMS was sent are
            // what gets submitted. The empty strings fill parameters this screen does not collect.
            NetQueryUtil.threeOpen(text(cardInput), "", text(idInput), text(passwordInput), text(phoneInput),
                    text(smsInput), smsResult.getToknInfID(), smsResult.getTxnSrlNo(), text(nameInput), "", "", "", "",
                    channelId, riskInfo, "", "", "", "", "", "", "", "", "", "", "", new Callback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            hideLoading();
                            showMessage(getString(R.string.wallet_open_done));
                            // setResult and finish are posted with runOnUiThread so they run on
                            // the main thread, whichever thread calls onSuccess.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Second and third steps of the SMS chain: a successful card check leads straight on to the
     * SMS request with the same fields, channel and risk info.
     */
    private void checkCard() {
        NetQueryUtil.threeOpenCardCheck(channelId, text(nameInput), text(cardInput), text(idInput), text(phoneInput), "",
                riskInfo, new Callback<ThreeCardCheckResult>() {
                    @Override
                    public void onSuccess(ThreeCardCheckResult result) {
                        NetQueryUtil.threeOpenSms("", text(cardInput), "", text(idInput), text(phoneInput), text(nameInput),
                                "", "", "", channelId, "", riskInfo, "01", 0, new Callback<ThreeSmsResult>() {
                                    @Override
                                    public void onSuccess(ThreeSmsResult result) {
                                        hideLoading();
                                        // Storing the result enables the open button. Tapping the
                                        // SMS button again repeats the whole chain and replaces
                                        // the stored result.
                                        smsResult = result;
                                        showMessage(getString(R.string.wallet_sms_sent));
                                    }
                                });
                    }
                });
    }

    /**
     * Returns the trimmed text of a field, so an input of only spaces counts as empty in the
     * checks above.
     */
    private static String text(EditText input) {
        return input.getText().toString().trim();
    }

    /** Hides the loading dialog and shows the server's message when a request is refused or fails. */
    private abstract class Callback<T> implements NetCallback<T> {
        /**
         * Subclasses supply only onSuccess, so every step of the flow handles errors and failures
         * the same way.
         */
        @Override
        public void onError(String error) {
            hideLoading();
            showMessage(error);
        }

        @Override
        public void onFailure(String error) {
            hideLoading();
            showMessage(error);
        }
    }
}
