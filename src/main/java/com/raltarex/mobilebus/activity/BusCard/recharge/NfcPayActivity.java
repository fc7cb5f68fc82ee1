/*
 * Shows the number of the card passed in the extra and its balance converted from cents. On submit
 * it validates the amount, reads the YearCheck token from SpUtils and posts createOrder on the IO
 * scheduler. The observer keeps the order from onNext; only in onCompleted, after the loading
 * dialog is hidden, does it open WXPayEntryActivity with the order and card and finish this
 * screen. The request's Subscription is handed to RetrofitHelper.
 */
package com.raltarex.mobilebus.activity.BusCard.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melsaro.sdk.ApiErrorHandler;
import com.melsaro.sdk.BaseObserver;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.SpUtils;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.nfc.NfcCardInfo;
import com.raltarex.mobilebus.entity.yearcheck.OrderTicketPayBean;
import com.raltarex.mobilebus.wxapi.WXPayEntryActivity;

/**
 * Wallet recharge of the card just read over NFC ("NfcCardInfo"): shows its number and balance,
 * creates the recharge order and goes on to WeChat pay.
 */
public class NfcPayActivity extends BaseFragmentActivity {
    private NfcCardInfo cardInfo;
    private EditText amountInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_app_nfc_pay);
        // The caller must put the card under "NfcCardInfo"; it is used without a null check.
        cardInfo = (NfcCardInfo) getIntent().getSerializableExtra("NfcCardInfo");
        ((TextView) findViewById(R.id.nfc_pay_card_no)).setText(cardInfo.getCardNo());
        // The balance is a string of cents. Example: "1234" shows as 12.34元 and "5" as 0.05元. A
        // non-numeric balance throws NumberFormatException here.
        int balance = Integer.parseInt(cardInfo.getBalance());
        ((TextView) findViewById(R.id.nfc_pay_balance)).setText(String.format("%d.%02d元", balance / 100, balance % 100));
        amountInput = findViewById(R.id.nfc_pay_amount);
        Button payButton = findViewById(R.id.button_submit);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrder();
            }
        });
    }

    private void createOrder() {
        String amount = amountInput.getText().toString();
        // Accepts a whole amount from 1 to 9999 with no leading zero: "50" passes, while "050",
        // "0", "12.5" and "10000" are rejected.
        if (!amount.matches("[1-9]\\d{0,3}")) {
            showMessage(getString(R.string.bus_card_reecharge_amount_hint));
            return;
        }
        String token = (String) SpUtils.get(this, "YearCheck_token", "");
        if (TextUtils.isEmpty(token)) {
            showMessage(getString(R.string.bus_login_first));
            return;
        }
        showDefaultDialog();
        // The amount is sent in cents: input "50" becomes 5000, and the regex caps the value at
        // 999900, well inside int. payMode 1 and defaultPayMode 2 are fixed.
        RetrofitHelper.subscribe(BusApiService.createOrder(token, cardInfo.getCardNo(), 1, Integer.parseInt(amount) * 100, 2)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver<BaseBusResult<OrderTicketPayBean>>() {
                    // Carries the order from onNext to onCompleted. It stays null when the service
                    // code isn't 200.
                    OrderTicketPayBean payBean;

                    @Override
                    public void onNext(BaseBusResult<OrderTicketPayBean> busResult) {
                        // Code 200 is the service's success. Any other code shows its message and
                        // leaves payBean null, so onCompleted only hides the dialog.
                        if (200 == busResult.getCode()) {
                            payBean = busResult.getData();
                        } else {
                            showMessage(busResult.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                        // Only payType 1 moves on to WXPayEntryActivity. Any other type ends with
                        // the dialog hidden and this screen still open.
                        if (payBean != null && 1 == payBean.getPayType()) {
                            Intent intent = new Intent(NfcPayActivity.this, WXPayEntryActivity.class);
                            intent.putExtra("toWX", true);
                            intent.putExtra("OrderTicketPayBean", payBean);
                            intent.putExtra("NfcCardInfo", cardInfo);
                            startActivity(intent);
                            // Finishing here means Back from the pay screen does not return to
                            // this form.
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showMessage(ApiErrorHandler.getErrorMessage(e));
                    }
                }));
    }
}
