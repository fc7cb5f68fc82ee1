/*
 * Lets the user pick a default payment method from wallet accounts, an Alipay entry, bank cards
 * and a discount balance, and sends the pick to the server. Loading runs as a chain through
 * handler7: the bank cards callback posts 1003, which starts the pay-info request; that callback
 * posts 1004, which starts the channels request; that posts 1000, which loads accounts and then a
 * balance for each payable account, each reply posting 1002. Three flags record which stages are
 * done, and buildPayOptions fills the shared payOptions list only once all three are set. A tap in
 * the adapter marks one row and reports its type and id through submitPayType.
 */
package com.raltarex.mobilebus.activity.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.entity.wallet.CardBean;
import com.raltarex.mobilebus.entity.wallet.PayCardInfoBean;
import com.raltarex.mobilebus.entity.wallet.RiskInfoBean;
import com.raltarex.mobilebus.entity.wallet.WalletAccountsResult;
import com.raltarex.mobilebus.entity.wallet.WalletChannelBean;
import com.raltarex.mobilebus.entity.wallet.WalletChannelsResult;
import com.raltarex.mobilebus.entity.wallet.WalletPaySelectBean;
import com.melsaro.sdk.PaySelectAdapter;
import com.melsaro.sdk.NetCallback;
import com.melsaro.sdk.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class PayCenterSelectCardActivity extends BaseFragmentActivity {
    /**
     * cardsLoaded is cleared in loadCards, payInfoLoaded in loadPayCardInfo and balancesLoaded in
     * loadChannels; handler7 sets each when its stage's message arrives.
     */
    private boolean cardsLoaded = false;
    private boolean balancesLoaded = false;
    private boolean payInfoLoaded = false;
    private ListView listView;
    private List<WalletChannelsResult.ChannelsBean> channels = new ArrayList<>();
    private List<WalletAccountsResult.OpenedBean> openedAccounts = new ArrayList<>();
    /**
     * Channels paired with the opened account whose channelId matches, plus the fetched balance;
     * filled by loadAccounts and read by buildPayOptions.
     */
    private List<WalletChannelBean> channelBeans = new ArrayList<>();
    /**
     * Rows shown by the adapter, rebuilt by buildPayOptions in the order accounts, Alipay, cards,
     * discount; the click listener changes their selected flags in place.
     */
    private List<WalletPaySelectBean> payOptions = new ArrayList<>();
    private PaySelectAdapter payAdapter;
    private List<CardBean> cards = new ArrayList<>();
    private PayCardInfoBean payCardInfo;
    /**
     * Read once in setUpList from stored preferences; a value above zero adds the discount row.
     */
    private int discountBalance = 0;

    /**
     * Needs listView already found, since it attaches the adapter there, and then starts the load
     * chain with loadCards.
     */
    private void setUpList() {
        discountBalance = (int) SpUtils.get(this, "accountDiscountBalance", 0);
        payAdapter = new PaySelectAdapter(this);
        payAdapter.setData(payOptions);
        listView.setAdapter(payAdapter);
        payAdapter.setOnClickNewListener(new PaySelectAdapter.OnClickNewListener() {
            @Override
            public void onItemClick(int position) {
                // Clears every flag and marks only the tapped row, so at most one row is selected;
                // a type other than the four below would be marked but not sent.
                for (int i = 0; i < payOptions.size(); i++) {
                    payOptions.get(i).setSelected(false);
                    if (i == position) {
                        payOptions.get(i).setSelected(true);
                        if ("account".equalsIgnoreCase(payOptions.get(i).getType())) {
                            // Account rows send the opened account id as a string; discount and
                            // Alipay rows carry no id and send an empty one.
                            submitPayType(payOptions.get(i).getType(), payOptions.get(i).getWalletChannel().getOpenedBean().getAccountId() + "");
                        } else if ("card".equalsIgnoreCase(payOptions.get(i).getType())) {
                            submitPayType(payOptions.get(i).getType(), payOptions.get(i).getBankCard().getCardId() + "");
                        } else if ("accountDiscount".equalsIgnoreCase(payOptions.get(i).getType())) {
                            submitPayType(payOptions.get(i).getType(), "");
                        } else if ("alipay".equalsIgnoreCase(payOptions.get(i).getType())) {
                            submitPayType(payOptions.get(i).getType(), "");
                        }
                    }
                }
            }

            @Override
            public void openWebPage(String url, String title) {
                PayCenterSelectCardActivity.this.openWebPage(url, title);
            }
        });
        loadCards();
    }

    private void loadCards() {
        cardsLoaded = false;
        cards.clear();
        showDefaultDialog();
        // Every outcome posts 1003, so the chain goes on to pay info even without cards; on
        // failure cards stays empty.
        NetQueryUtil.getBankCards("", new NetCallback<List<CardBean>>() {
            @Override
            public void onFailure(String msg) {
                handler7.sendEmptyMessage(1003);
                PayCenterSelectCardActivity.this.showMessage(msg);
            }

            @Override
            public void onSuccess(List<CardBean> data) {
                // Appended to the list cleared above, so a reload doesn't duplicate cards.
                cards.addAll(data);
                handler7.sendEmptyMessage(1003);
            }

            @Override
            public void onError(String msg) {
                PayCenterSelectCardActivity.this.showMessage(msg);
                handler7.sendEmptyMessage(1003);
            }
        });
    }

    private void loadPayCardInfo() {
        payInfoLoaded = false;
        showDefaultDialog();
        // Failure and error still post 1004; payCardInfo then keeps its earlier value, null on the
        // first load, and no row is preselected.
        NetQueryUtil.walletPayInfo(new NetCallback<PayCardInfoBean>() {
            @Override
            public void onFailure(String msg) {
                handler7.sendEmptyMessage(1004);
            }

            @Override
            public void onSuccess(PayCardInfoBean data) {
                payCardInfo = data;
                handler7.sendEmptyMessage(1004);
            }

            @Override
            public void onError(String msg) {
                handler7.sendEmptyMessage(1004);
            }
        });
    }

    /**
     * Sets the server-side default; on success the adapter is handed payOptions again on the UI
     * thread so the new selected flags show, and the reply text is displayed.
     */
    private void submitPayType(String type, String payId) {
        showDefaultDialog();
        NetQueryUtil.walletDefaultPay(type, payId, new NetCallback<String>() {
            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onSuccess(String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        payAdapter.setData(payOptions);
                    }
                });
                PayCenterSelectCardActivity.this.showMessage(data);
                hideLoading();
            }

            @Override
            public void onError(String msg) {
                hideLoading();
            }
        });
    }

    /**
     * Needs channels already filled by loadChannels, whose callback posts 1000 to reach here.
     */
    private void loadAccounts() {
        openedAccounts.clear();
        channelBeans.clear();
        NetQueryUtil.walletAccounts(new NetCallback<WalletAccountsResult>() {
            @Override
            public void onFailure(String msg) {
                // Failure ends this load here: no 1002 is posted, so buildPayOptions doesn't run.
                PayCenterSelectCardActivity.this.hideLoading();
                PayCenterSelectCardActivity.this.showMessage(msg);
            }

            @Override
            public void onSuccess(WalletAccountsResult data) {
                openedAccounts.addAll(data.getOpened());
                for (int i = 0; i < channels.size(); i++) {
                    WalletChannelBean bean = new WalletChannelBean();
                    bean.setChannelsBean(channels.get(i));
                    for (int j = 0; j < openedAccounts.size(); j++) {
                        // If several opened accounts share a channel id, each later one
                        // overwrites, so the last match wins; a channel with none keeps a null
                        // opened bean and is skipped below.
                        if (channels.get(i).getId() == openedAccounts.get(j).getChannelId()) {
                            bean.setOpenedBean(openedAccounts.get(j));
                        }
                    }
                    channelBeans.add(bean);
                }
                boolean have = false;
                for (int i = 0; i < channelBeans.size(); i++) {
                    // Only opened accounts whose channel allows pay get a balance request, and
                    // each reply posts 1002 whatever its outcome.
                    if (channelBeans.get(i).getOpenedBean() != null && channelBeans.get(i).getChannelsBean().isAllowPay()) {
                        have = true;
                        // Copied to a final local so the async callback updates the matching
                        // channelBeans entry.
                        final int index = i;
                        RiskInfoBean riskInfoBean = new RiskInfoBean();
                        NetQueryUtil.getWalletBalance(channelBeans.get(i).getOpenedBean().getAccountId() + "", riskInfoBean, new NetCallback<String>() {
                            @Override
                            public void onFailure(String msg) {
                                handler7.sendEmptyMessage(1002);
                            }

                            @Override
                            public void onSuccess(String data) {
                                // Parsing throws NumberFormatException for non-numeric text; the
                                // int cast keeps only the low 32 bits, so a balance above
                                // Integer.MAX_VALUE wraps.
                                long balance = Long.parseLong(data);
                                WalletChannelBean bean = channelBeans.get(index);
                                bean.setBalance((int) balance);
                                channelBeans.set(index, bean);
                                handler7.sendEmptyMessage(1002);
                            }

                            @Override
                            public void onError(String msg) {
                                handler7.sendEmptyMessage(1002);
                            }
                        });
                    }
                }
                // With no payable account no balance request is made, so one 1002 is posted here
                // to let the build run.
                if (!have) {
                    handler7.sendEmptyMessage(1002);
                }
            }

            @Override
            public void onError(String msg) {
                PayCenterSelectCardActivity.this.hideLoading();
                PayCenterSelectCardActivity.this.showMessage(msg);
            }
        });
    }

    private void loadChannels() {
        balancesLoaded = false;
        channels.clear();
        showDefaultDialog();
        NetQueryUtil.walletChannels(new NetCallback<WalletChannelsResult>() {
            @Override
            public void onFailure(String msg) {
                PayCenterSelectCardActivity.this.showMessage(msg);
                handler7.sendEmptyMessage(1000);
            }

            @Override
            public void onSuccess(WalletChannelsResult data) {
                channels.addAll(data.getChannels());
                handler7.sendEmptyMessage(1000);
            }

            @Override
            public void onError(String msg) {
                PayCenterSelectCardActivity.this.showMessage(msg);
                handler7.sendEmptyMessage(1000);
            }
        });
    }

    /**
     * Returns early until all three stages are done; with N payable accounts it runs once per
     * balance reply, e.g. with two accounts the first reply builds with only one balance filled in
     * and the second rebuilds with both.
     */
    private void buildPayOptions() {
        if (!cardsLoaded || !payInfoLoaded || !balancesLoaded) {
            return;
        }
        // Cleared so each rebuild starts fresh instead of appending duplicate rows.
        payOptions.clear();
        for (int i = 0; i < channelBeans.size(); i++) {
            if (channelBeans.get(i).getOpenedBean() != null && channelBeans.get(i).getChannelsBean().isAllowPay()) {
                WalletPaySelectBean bean = new WalletPaySelectBean();
                bean.setType("account");
                bean.setWalletChannel(channelBeans.get(i));
                payOptions.add(bean);
            }
        }
        // The Alipay row needs both stored flags true; a missing flag counts as false.
        boolean aliAllow = (boolean) SpUtils.get(this, "alipayGa", false);
        boolean aliOpen = (boolean) SpUtils.get(this, "alipayBind", false);
        if (aliOpen && aliAllow) {
            WalletPaySelectBean bean = new WalletPaySelectBean();
            bean.setType("alipay");
            bean.setAlipay(true);
            payOptions.add(bean);
        }
        for (int i = 0; i < cards.size(); i++) {
            CardBean item = cards.get(i);
            WalletPaySelectBean bean = new WalletPaySelectBean();
            bean.setType("card");
            bean.setBankCard(item);
            payOptions.add(bean);
        }
        if (discountBalance > 0) {
            WalletPaySelectBean bean = new WalletPaySelectBean();
            bean.setType("accountDiscount");
            bean.setDiscountBalance(discountBalance);
            payOptions.add(bean);
        }
        // Preselects the server's default: the first row of the same type, and for account or card
        // rows also the same id. Example: type card with id 42 marks the card whose cardId is 42
        // and stops there.
        if (payCardInfo != null) {
            for (int i = 0; i < payOptions.size(); i++) {
                WalletPaySelectBean bean = payOptions.get(i);
                if (payCardInfo.getPayType().equalsIgnoreCase(bean.getType())) {
                    if ("account".equalsIgnoreCase(payCardInfo.getPayType())) {
                        if (payCardInfo.getPayTypeId() == bean.getWalletChannel().getOpenedBean().getAccountId()) {
                            bean.setSelected(true);
                            payOptions.set(i, bean);
                            break;
                        }
                    } else if ("card".equalsIgnoreCase(payCardInfo.getPayType())) {
                        if (payCardInfo.getPayTypeId() == bean.getBankCard().getCardId()) {
                            bean.setSelected(true);
                            payOptions.set(i, bean);
                            break;
                        }
                    } else if ("accountDiscount".equalsIgnoreCase(payCardInfo.getPayType())) {
                        bean.setSelected(true);
                        payOptions.set(i, bean);
                        break;
                    } else if ("alipay".equalsIgnoreCase(payCardInfo.getPayType())) {
                        bean.setSelected(true);
                        payOptions.set(i, bean);
                        break;
                    }
                }
            }
        }
        // Pushes the rebuilt rows to the adapter so the list shows them.
        payAdapter.setData(payOptions);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_center);
        // setUpList attaches the adapter to listView, so the lookup has to come first.
        listView = findViewById(R.id.list_options);
        setUpList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Chains the loading steps: cards -> pay info -> channels -> accounts and balances.
    Handler handler7 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Each chaining case starts the next request before setting its own flag; that loader
            // clears a later flag, so the build call right after returns early until the balance
            // stage.
            switch (msg.what) {
                case 1000:
                    loadAccounts();
                    break;
                // Arrives once per balance reply, or once when no account is payable, and hides
                // the loading each time.
                case 1002:
                    balancesLoaded = true;
                    buildPayOptions();
                    hideLoading();
                    break;
                // Setting cardsLoaded after loadPayCardInfo is safe for the build below, because
                // loadPayCardInfo has just cleared payInfoLoaded.
                case 1003:
                    loadPayCardInfo();
                    cardsLoaded = true;
                    buildPayOptions();
                    break;
                // loadChannels clears balancesLoaded first, so this build returns early until the
                // balances arrive.
                case 1004:
                    loadChannels();
                    payInfoLoaded = true;
                    buildPayOptions();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
}
