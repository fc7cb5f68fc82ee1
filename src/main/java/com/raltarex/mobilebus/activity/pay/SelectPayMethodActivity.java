/*
 * Fills one single-choice list from two requests run one after the other: wallet accounts first,
 * then bank cards. Each row is recorded through add in three parallel lists. The loading dialog is
 * shown before the accounts request and hidden only when the cards request ends, and a failed
 * accounts request still goes on to the cards. On the pay button, the checked row's position
 * indexes types and ids to build the result.
 */
package com.raltarex.mobilebus.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaro.sdk.MoneyUtil;
import com.melsaro.sdk.NetCallback;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.entity.wallet.CardBean;
import com.raltarex.mobilebus.entity.wallet.WalletAccountsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses how to pay an order of the amount in extra "money" (cents): one of the user's wallet
 * accounts (with the pay password) or bank cards. Returns RESULT_OK with "payType", "payTypeId"
 * and "payPswd"; the caller pays.
 */
public class SelectPayMethodActivity extends BaseActivity {
    /**
     * types, ids and the adapter's labels are kept in step by add, so one position means the same
     * row in all three.
     */
    private final List<String> types = new ArrayList<>();
    private final List<String> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the layout is set, the amount extra (in cents, default 0) is shown in yuan; for
        // example, 350 is shown as MoneyUtil's format of 3.5.
        setContentView(R.layout.wallet_activity_select_pay);
        ((TextView) findViewById(R.id.tv_pay_money)).setText(
                MoneyUtil.format(getIntent().getIntExtra("money", 0) * 0.01));
        listView = findViewById(R.id.lv_pay_methods);
        passwordInput = findViewById(R.id.et_pay_pwd);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice);
        listView.setAdapter(adapter);
        findViewById(R.id.bt_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVALID_POSITION means no row is checked yet, so nothing is returned.
                int position = listView.getCheckedItemPosition();
                if (position == ListView.INVALID_POSITION) {
                    showMessage(getString(R.string.wallet_choose_pay));
                    return;
                }
                // The password is required only for a wallet account. For a card it is returned as
                // typed, possibly empty.
                String password = passwordInput.getText().toString();
                if ("account".equals(types.get(position)) && TextUtils.isEmpty(password)) {
                    showMessage(getString(R.string.wallet_hint_pay_pwd));
                    return;
                }
                Intent data = new Intent();
                data.putExtra("payType", types.get(position));
                data.putExtra("payTypeId", ids.get(position));
                data.putExtra("payPswd", password);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Started last, after the adapter and the pay button are ready, so rows can be added as
        // soon as answers arrive.
        loadMethods();
    }

    private void loadMethods() {
        showLoading();
        NetQueryUtil.walletAccounts(new NetCallback<WalletAccountsResult>() {
            @Override
            public void onSuccess(final WalletAccountsResult result) {
                // Rows are added on the main thread because the adapter drives the ListView. This
                // runnable is posted before loadCards is even called, so account rows come before
                // card rows.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (WalletAccountsResult.OpenedBean account : result.getOpened()) {
                            // The account id is turned into text with + "", and the label comes
                            // from a string resource that takes the id.
                            add("account", account.getAccountId() + "", getString(R.string.wallet_account, account.getAccountId()));
                        }
                    }
                });
                loadCards();
            }

            @Override
            public void onError(String error) {
                showMessage(error);
                loadCards();
            }

            @Override
            public void onFailure(String error) {
                showMessage(error);
                loadCards();
            }
        });
    }

    private void loadCards() {
        NetQueryUtil.getBankCards("", new NetCallback<List<CardBean>>() {
            @Override
            public void onSuccess(final List<CardBean> cards) {
                // This is the last request of the chain, so the dialog is hidden here and in both
                // error paths.
                hideLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (CardBean card : cards) {
                            add("card", card.getCardId() + "", card.getBankName() + "(" + card.getCardNo() + ")");
                        }
                    }
                });
            }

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
        });
    }

    /**
     * Only the order of these three adds keeps the lists aligned. It is called inside
     * runOnUiThread because adapter.add updates the ListView.
     */
    private void add(String type, String id, String label) {
        types.add(type);
        ids.add(id);
        adapter.add(label);
    }
}
