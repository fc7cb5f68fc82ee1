/*
 * Shows the banks supported by one payment channel. onCreate reads the channel id from the
 * launching intent. loadBanks then asks the server for that channel's banks while a loading dialog
 * is up. The callback either hands the banks to the list adapter or shows the tip text in place of
 * the list. On failure or error it shows the server message and sets the tip text to a fixed
 * load-error string.
 */
package com.raltarex.mobilebus.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.entity.wallet.WalletBankSupportResult;
import com.melsaro.sdk.NetCallback;
import com.melsaro.sdk.SupportBankAdapter;

public class LookSupportBanksActivity extends BaseFragmentActivity {

    private ListView bankList;
    private TextView tipText;
    private SupportBankAdapter bankAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookbank);
        bankList = findViewById(R.id.bankList);
        tipText = findViewById(R.id.tipText);
        // The tip stays hidden until a result arrives, so it appears only for an empty or failed
        // load.
        tipText.setVisibility(View.GONE);
        bankAdapter = new SupportBankAdapter(this);
        bankList.setAdapter(bankAdapter);
        Intent intent = getIntent();
        if (intent != null) {
            String channelId = intent.getStringExtra("channelId");
            loadBanks(channelId);
        }
    }

    private void loadBanks(String channelId) {
        showDefaultDialog();
        // The channelId extra must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException on null or non-numeric text.
        NetQueryUtil.getBankSupport(Integer.parseInt(channelId), new NetCallback<WalletBankSupportResult>() {
            @Override
            public void onSuccess(final WalletBankSupportResult walletBankSupportResult) {
                hideLoading();
                // The views are changed only inside runOnUiThread, so this branch works whichever
                // thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty bank list counts as no banks. The tip is shown with its
                        // layout text, while the error path below overwrites that text.
                        if (walletBankSupportResult.getBanks() == null || walletBankSupportResult.getBanks().size() == 0) {
                            tipText.setVisibility(View.VISIBLE);
                            bankList.setVisibility(View.GONE);
                        } else {
                            bankAdapter.setBanks(walletBankSupportResult.getBanks());
                        }
                    }
                });
            }

            @Override
            public void onFailure(String s) {
                hideLoading();
                showMessage(s);
                showLoadError();
            }


            @Override
            public void onError(String s) {
                hideLoading();
                showMessage(s);
                showLoadError();
            }
        });
    }

    private void showLoadError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tipText.setVisibility(View.VISIBLE);
                bankList.setVisibility(View.GONE);
                tipText.setText("\u83b7\u53d6\u652f\u6301\u7684\u94f6\u884c\u5361\u5217\u8868\u5931\u8d25");
            }
        });

    }
}
