/*
 * Manages one opened wallet account given in the intent: it shows the balance, and offers the
 * transaction list, card binding, recharge, withdrawal and account closing. onResume reloads the
 * balance and the first bound card from the server. Recharge and withdrawal need a payment
 * password, an amount and that card. Closing needs only the password. The shared Callback base
 * shows any error or failure message, so each request only handles its success.
 */
package com.raltarex.mobilebus.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melsaro.sdk.MoneyUtil;
import com.melsaro.sdk.NetCallback;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.entity.wallet.CardBean;
import com.raltarex.mobilebus.entity.wallet.RiskInfoBean;
import com.raltarex.mobilebus.entity.wallet.WalletChannelBean;

import java.util.List;

/**
 * The balance of one opened wallet account (extra "WalletChannelBean"): its transactions, binding
 * a bank card, recharge and withdraw through the account's bound card, and closing the account.
 */
public class BalanceActivity extends BaseActivity implements View.OnClickListener {
    private TextView balanceText;
    private EditText amountInput;
    private EditText passwordInput;
    private String accountId;
    private String channelId;
    /**
     * In hundredths of the currency unit: a server value of "1250" is shown as 12.5 and passed as
     * is to the transaction list.
     */
    private long balance;
    /**
     * Stays empty until the cards load, or when the account has no card; recharge and withdrawal
     * are refused while it is empty.
     */
    private String cardId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_balance);
        WalletChannelBean channel = getIntent().getParcelableExtra("WalletChannelBean");
        // The ids are kept as strings because every request and extra below passes them as
        // strings.
        accountId = channel.getOpenedBean().getAccountId() + "";
        channelId = channel.getChannelsBean().getId() + "";
        ((TextView) findViewById(R.id.tv_balance_channel)).setText(channel.getChannelsBean().getName());
        balanceText = findViewById(R.id.tv_balance_money);
        amountInput = findViewById(R.id.et_balance_amount);
        passwordInput = findViewById(R.id.et_balance_pwd);
        findViewById(R.id.bt_balance_list).setOnClickListener(this);
        findViewById(R.id.bt_balance_card).setOnClickListener(this);
        findViewById(R.id.bt_balance_recharge).setOnClickListener(this);
        findViewById(R.id.bt_balance_withdraw).setOnClickListener(this);
        findViewById(R.id.bt_balance_logoff).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume brings in a card that was just bound in BankCardCheckActivity,
        // and the balance after any change.
        NetQueryUtil.getWalletBalance(accountId, new RiskInfoBean(), new Callback<String>() {
            @Override
            public void onSuccess(final String money) {
                balance = Long.parseLong(money);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        balanceText.setText(MoneyUtil.format(balance * 0.01));
                    }
                });
            }
        });
        NetQueryUtil.getBankCards(accountId, new Callback<List<CardBean>>() {
            @Override
            public void onSuccess(List<CardBean> cards) {
                // Only the first bound card is used for recharge and withdrawal.
                cardId = cards.isEmpty() ? "" : cards.get(0).getCardId() + "";
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The list and card buttons need no password, so they return before the checks below.
        if (id == R.id.bt_balance_list) {
            Intent intent = new Intent(this, BalancePayListActivity.class);
            intent.putExtra("money", balance);
            intent.putExtra("accountId", accountId);
            startActivity(intent);
            return;
        } else if (id == R.id.bt_balance_card) {
            Intent intent = new Intent(this, BankCardCheckActivity.class);
            intent.putExtra("accountId", accountId);
            intent.putExtra("channelId", channelId);
            startActivity(intent);
            return;
        }
        // The three remaining buttons all need the payment password, so an empty one stops them
        // all.
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showMessage(getString(R.string.wallet_hint_pay_pwd));
            return;
        }
        String amount = amountInput.getText().toString();
        // Closing the account needs neither an amount nor a card.
        if (id == R.id.bt_balance_logoff) {
            NetQueryUtil.threeLogoff(accountId, password, "", new RiskInfoBean(), new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    showMessage(getString(R.string.wallet_logoff_done));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            });
        } else if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(cardId)) {
            showMessage(getString(TextUtils.isEmpty(amount) ? R.string.wallet_hint_amount : R.string.wallet_need_card));
        } else if (id == R.id.bt_balance_recharge) {
            // Recharge takes the amount before the password, while withdraw below takes the
            // password before the amount; keep this order when changing either call.
            NetQueryUtil.threeRecharge(accountId, cardId, amount, password, "", "", new RiskInfoBean(), new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    // The result body is not read; the user is only told the request was sent.
                    showMessage(getString(R.string.wallet_submitted));
                }
            });
        } else {
            NetQueryUtil.threeWithdraw(accountId, cardId, password, amount, "", "", "", new RiskInfoBean(), new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    showMessage(getString(R.string.wallet_submitted));
                }
            });
        }
    }

    /** Shows the server's message when a request is refused or fails. */
    private abstract class Callback<T> implements NetCallback<T> {
        @Override
        public void onError(String error) {
            showMessage(error);
        }

        @Override
        public void onFailure(String error) {
            showMessage(error);
        }
    }
}
