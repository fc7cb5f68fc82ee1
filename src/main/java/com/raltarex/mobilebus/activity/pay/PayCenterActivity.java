/*
 * Runs a wallet payment-center screen that shows the user's payment channels, their opened
 * accounts with balances, their bank cards, and Alipay and WeChat binding states. Each onResume
 * redraws the binding views from preferences, then chains loadChannels into loadAccounts, which
 * fires one balance request per opened account, while loadCardList runs alongside. Tapping the
 * Alipay auth row chains fetchAuthBizData, startAlipayAuth, parseParams and fetchAccessToken, then
 * loadStatistics and receiveCard, each of which ends in updateBindingViews. The channels,
 * openedAccounts and channelBeans lists are filled in place across these callbacks, and every
 * request pairs showDefaultDialog with hideLoading in each of its callbacks.
 */
package com.raltarex.mobilebus.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;
import com.alipay.android.phone.inside.api.model.buscode.BusAuthModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.ResultCode;
import com.alipay.android.phone.inside.api.result.buscode.BusAuthCode;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.raltarex.mobilebus.AliCodeUtil.CardReceiver;
import com.raltarex.mobilebus.activity.ShowProtocolActivity;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.common.MListView;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.core.utils.GsonUtil;
import com.raltarex.mobilebus.entity.wallet.CardBean;
import com.raltarex.mobilebus.entity.wallet.RiskInfoBean;
import com.raltarex.mobilebus.entity.wallet.StatisticsResult;
import com.raltarex.mobilebus.entity.wallet.WalletAccountsResult;
import com.raltarex.mobilebus.entity.wallet.WalletChannelBean;
import com.raltarex.mobilebus.entity.wallet.WalletChannelsResult;
import com.google.gson.JsonObject;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.SafeClickListener;
import com.melsaro.sdk.NetCallback;
import com.melsaro.sdk.BackgroundExecutor;
import com.melsaro.sdk.CardListAdapter;
import com.melsaro.sdk.WalletChannelAdapter;
import com.melsaro.sdk.MoneyUtil;
import com.melsaro.sdk.SpUtils;
import com.melsaro.sdk.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayCenterActivity extends BaseFragmentActivity {

    private static final String TAG = PayCenterActivity.class.getSimpleName();

    private MListView channelList;
    private LinearLayout discountLayout;
    private TextView discountText;
    private WalletChannelAdapter channelAdapter;
    private LinearLayout alipayUnboundLayout;
    private RelativeLayout alipayAuthLayout;
    private LinearLayout wepayUnboundLayout;
    private RelativeLayout wepayAuthLayout;
    private ImageView alipayBoundIcon;
    private ImageView wepayBoundIcon;
    private MListView cardList;
    private CardListAdapter cardAdapter;

    private ActionBar actionBar;
    /**
     * Read from PrefUtil in initData; userId goes to the access-token request and phone becomes
     * the push device id in startAlipayAuth.
     */
    private String userId;
    private String phone;
    /**
     * Channel list from the latest walletChannels response; loadAccounts reads it, so it must be
     * filled before that call runs.
     */
    private List<WalletChannelsResult.ChannelsBean> channels = new ArrayList<>();
    /**
     * Accounts the user has opened, refilled by loadAccounts and matched to channels by channel
     * id.
     */
    private List<WalletAccountsResult.OpenedBean> openedAccounts = new ArrayList<>();
    /**
     * Merged channel-plus-account rows; channelAdapter gets this same list once in initData, so
     * refreshes clear and refill it and then call notifyDataSetChanged instead of reassigning it.
     */
    private List<WalletChannelBean> channelBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run before initData, because initData attaches adapters and listeners to
        // the views it looks up.
        setContentView(R.layout.activity_pay_center);
        findViews();
        initData();

        // 显示优惠
        int discountBalance = (int) SpUtils.get(PayCenterActivity.this, "accountDiscountBalance", 0);
        // The stored discount balance is scaled by 0.01 before formatting, so a stored 250 becomes
        // 2.5; zero or a negative value hides the whole coupon row.
        if (discountBalance > 0) {
            String str = MoneyUtil.format(discountBalance * 0.01);
            discountText.setText(getString(R.string.pay_center_coupon_tips) + str);
        } else {
            discountLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, such as after opening an account elsewhere, so the
        // binding views, channels and cards are fetched again each time.
        updateBindingViews();
        loadChannels(); // 获取渠道
        loadCardList(); // 加载卡列表
    }

    private void initData() {
        actionBar.setTextRight(getString(R.string.help_text));
        actionBar.setTextRightOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                Intent intent = new Intent(PayCenterActivity.this, ShowProtocolActivity.class);
                // The help page address comes from the HttpConfig property pay.center.help and is
                // passed under the URL_END extra.
                intent.putExtra("URL_END", HttpConfig.getProperty("pay.center.help"));
                startActivity(intent);
            }
        });
        channelAdapter = new WalletChannelAdapter(PayCenterActivity.this);
        cardAdapter = new CardListAdapter(PayCenterActivity.this);
        channelList.setAdapter(channelAdapter);
        cardList.setAdapter(cardAdapter);
        // The adapter is bound to the still-empty channelBeans list here, and later fills of that
        // list show up only after notifyDataSetChanged.
        channelAdapter.setData(channelBeans);
        channelAdapter.setOnClickListener(
                new WalletChannelAdapter.OnChannelClickListener() {
                    @Override
                    public void onActivityClick(WalletChannelBean channelBean) {
                        // 打开渠道活动页面
                        openWebPage(
                                channelBean.getChannelsBean().getActivity(),
                                channelBean.getChannelsBean().getActivityUrl());
                    }

                    // Channels that need an ID card image go to the upload screen with the whole
                    // bean; all others go to the open-card screen with separate string extras.
                    @Override
                    public void onOpenClick(WalletChannelBean channelBean) {
                        try {
                            // 判断通道类型是否需要上传身份证
                            if (channelBean.getChannelsBean().isNeedIdCardImg()) {
                                // 跳转到上传身份证页面
                                Intent intent = new Intent(PayCenterActivity.this, UpdateIdCardActivity.class);
                                intent.putExtra("WalletChannelBean", channelBean);
                                startActivity(intent);
                            } else {
                                // Only reached when isNeedIdCardImg is false, so the needIdCardImg
                                // extra below is always false, and id and elements are turned into
                                // strings by appending "".
                                Intent intent = new Intent(PayCenterActivity.this, OpenYunCardActivity.class);
                                intent.putExtra("channelId", channelBean.getChannelsBean().getId() + "");
                                intent.putExtra(
                                        "elements", channelBean.getChannelsBean().getElements() + "");
                                intent.putExtra(
                                        "needIdCardImg", channelBean.getChannelsBean().isNeedIdCardImg());
                                intent.putExtra(
                                        "threeAgreementName", channelBean.getChannelsBean().getThreeAgreementName());
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            // Any exception while building the intent, such as a missing channel
                            // bean, ends the click with no navigation and no message.
                            return;
                        }

                    }

                    @Override
                    public void onBalanceClick(WalletChannelBean channelBean) {
                        // 跳转到余额页面
                        Intent intent = new Intent(PayCenterActivity.this, BalanceActivity.class);
                        intent.putExtra("WalletChannelBean", channelBean);
                        startActivity(intent);
                    }
                });

        userId = PrefUtil.getString("userId");
        phone = PrefUtil.getString("phone");
    }

    private void findViews() {
        actionBar = findViewById(R.id.action_bar);
        channelList = findViewById(R.id.rv_wallet_channel);
        ImageView imgBack = findViewById(R.id.img_back);
        cardList = findViewById(R.id.rv_wallet_card);
        ImageView imgAddCard = findViewById(R.id.img_add_card);
        discountLayout = findViewById(R.id.layout_coupon);
        discountText = findViewById(R.id.tv_pay_center_coupon_tips);
        alipayUnboundLayout = findViewById(R.id.layout_wallet_alipay_unbound);
        alipayAuthLayout = findViewById(R.id.layout_wallet_ali);
        wepayUnboundLayout = findViewById(R.id.layout_wallet_wepay_unbound);
        wepayAuthLayout = findViewById(R.id.layout_wallet_wechat);
        alipayBoundIcon = findViewById(R.id.img_alipay_bound);
        wepayBoundIcon = findViewById(R.id.img_wepay_bound);
    }

    // 获取支付宝token
    private void fetchAccessToken(String userId, String alipayAuthCode) {
        // Trades the Alipay auth code for an access token; an empty token shows an error, and a
        // non-empty one starts loadStatistics and receiveCard, which each show their own loading
        // dialog.
        LogUtil.debug(TAG, "ali:queryAliAccessToken");
        showDefaultDialog();
        NetQueryUtil.requestAliAccessToken(
                userId,
                alipayAuthCode,
                new NetCallback<String>() {
                    @Override
                    public void onSuccess(String accessToken) {
                        hideLoading();
                        LogUtil.debug(TAG, "ali:queryAliAccessToken,accessToken received=" + !TextUtils.isEmpty(accessToken));
                        if (TextUtils.isEmpty(accessToken)) {
                            showMessage("ali:accessToken is no data!");
                        } else {
                            loadStatistics();
                            receiveCard();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        hideLoading();
                        showMessage(message);
                    }

                    @Override
                    public void onError(String message) {
                        hideLoading();
                        showMessage(message);
                    }
                });
    }

    /**
     * Fetches the auth business data that startAlipayAuth needs; this is the first request after
     * the user taps the unbound Alipay auth row.
     */
    private void fetchAuthBizData() {
        LogUtil.debug(TAG, "ali:queryAliAuthBizData");
        showDefaultDialog();
        NetQueryUtil.getAuthBizData(
                new NetCallback<String>() {
                    @Override
                    public void onSuccess(String authBizData) {
                        hideLoading();
                        // An empty response stops the chain with a message, because
                        // startAlipayAuth cannot build the auth model without it.
                        if (!TextUtils.isEmpty(authBizData)) {
                            startAlipayAuth(authBizData);
                        } else {
                            showMessage("ali:authBizData is no data!");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        hideLoading();
                        showMessage(message);
                    }

                    @Override
                    public void onError(String message) {
                        hideLoading();
                        showMessage(message);
                    }
                });
    }

    // 用卡列表
    private void loadCardList() {
        // Fetches the user's bank cards with an empty first argument and hands the result to
        // cardAdapter; failures only close the dialog and keep the cards already shown.
        showDefaultDialog();
        NetQueryUtil.getBankCards(
                "",
                new NetCallback<List<CardBean>>() {
                    // Belongs to this callback instance, so each loadCardList call starts from an
                    // empty list and cards from earlier loads are not added twice.
                    List<CardBean> cards = new ArrayList<>();

                    @Override
                    public void onSuccess(List<CardBean> cardBeans) {
                        hideLoading();
                        cards.addAll(cardBeans);
                        // setData is posted to the UI thread because the callback's thread is not
                        // assumed to be the main thread.
                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        cardAdapter.setData(cards);
                                    }
                                });
                    }

                    @Override
                    public void onFailure(String message) {
                        hideLoading();
                    }

                    @Override
                    public void onError(String message) {
                        hideLoading();
                    }
                });
    }

    // 获取统计信息，成功后刷新绑定状态
    private void loadStatistics() {
        // The statistics result itself is not read; a successful response only triggers a redraw
        // of the binding views from the stored flags.
        showDefaultDialog();
        NetQueryUtil.queryStatistics(
                new NetCallback<StatisticsResult>() {
                    @Override
                    public void onSuccess(StatisticsResult statistics) {
                        hideLoading();
                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        updateBindingViews();
                                    }
                                });
                    }

                    @Override
                    public void onFailure(String message) {
                        hideLoading();
                    }

                    @Override
                    public void onError(String message) {
                        hideLoading();
                    }
                });
    }

    // 查询用户开通的帐户信息
    private void loadAccounts() {
        // Rebuilds channelBeans by pairing each channel with the opened account that shares its
        // id, then starts one balance request per paired row.
        showDefaultDialog();
        NetQueryUtil.walletAccounts(
                new NetCallback<WalletAccountsResult>() {
                    @Override
                    public void onFailure(String message) {
                        hideLoading();
                        showMessage(message);
                    }

                    @Override
                    public void onSuccess(WalletAccountsResult walletAccountsResult) {
                        hideLoading();
                        // Both lists are cleared before refilling so that repeated onResume calls
                        // do not stack duplicate rows.
                        openedAccounts.clear();
                        channelBeans.clear();
                        openedAccounts.addAll(walletAccountsResult.getOpened());
                        // 填入每个账户的数据
                        for (int i = 0; i < channels.size(); i++) {
                            // One row per channel in channel order; a channel with no matching
                            // account keeps a null opened bean and later shows the open action.
                            WalletChannelBean channelBean = new WalletChannelBean();
                            channelBean.setChannelsBean(channels.get(i));
                            // The whole account list is scanned for each channel, so if two
                            // accounts share a channel id the later one wins; for 3 channels and 2
                            // accounts that makes 6 comparisons.
                            for (int j = 0; j < openedAccounts.size(); j++) {
                                if (channels.get(i).getId() == openedAccounts.get(j).getChannelId()) {
                                    channelBean.setOpenedBean(openedAccounts.get(j));
                                }
                            }
                            channelBeans.add(channelBean);
                        }
                        // 添加余额到数据
                        for (int i = 0; i < channelBeans.size(); i++) {
                            // 1. 获取钱包余额
                            if (channelBeans.get(i).getOpenedBean() != null) {
                                // 查询钱包余额
                                int position = i;
                                // Balance requests start after hideLoading, so no dialog covers
                                // them, and failures or errors leave the row's balance unchanged.
                                NetQueryUtil.getWalletBalance(
                                        channelBeans.get(i).getOpenedBean().getAccountId() + "",
                                        new RiskInfoBean(),
                                        new NetCallback<String>() {

                                            @Override
                                            public void onFailure(String message) {
                                            }

                                            @Override
                                            public void onSuccess(String id) {
                                                // 查询单个钱包余额回调
                                                long balance = Long.parseLong(id);
                                                // position is a copy of i taken for this row, so
                                                // each reply writes to its own row; the returned
                                                // string is parsed as a long and stored as an int,
                                                // so "1500" becomes 1500.
                                                WalletChannelBean channelBean = channelBeans.get(position);
                                                channelBean.setBalance(((int) balance));
                                                channelBeans.set(position, channelBean);
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        channelAdapter.notifyDataSetChanged();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError(String message) {
                                            }
                                        });
                                // Posted once per opened account, so updateBindingViews can run
                                // several times in one refresh.
                                runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                updateBindingViews();
                                            }
                                        });
                            }
                        }
                        // Redraws the rows right after the merge; rows with balances redraw again
                        // as each balance reply arrives.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                channelAdapter.notifyDataSetChanged();
                            }
                        });

                    }

                    @Override
                    public void onError(String message) {
                        hideLoading();
                        showMessage(message);
                    }
                });
    }

    // 获取当前渠道
    private void loadChannels() {
        // Entry point of the channel refresh; loadAccounts is only called from this success path,
        // so accounts are never merged against an old channel list.
        showDefaultDialog();
        NetQueryUtil.walletChannels(
                new NetCallback<WalletChannelsResult>() {
                    @Override
                    public void onFailure(String message) {
                        hideLoading();
                        showMessage(message);
                    }

                    @Override
                    public void onSuccess(WalletChannelsResult walletChannelsResult) {
                        hideLoading();
                        channels.clear();
                        channels.addAll(walletChannelsResult.getChannels());
                        // Chained here because loadAccounts loops over channels, which has just
                        // been refilled.
                        loadAccounts(); // 查询用户开通的帐户信息
                    }

                    @Override
                    public void onError(String message) {
                        hideLoading();
                        showMessage(message);
                    }
                });
    }

    /**
     * Reads four boolean preference flags; the Ga flags decide whether each auth row is shown, and
     * the Bind flags swap the bound icon for the unbound prompt.
     */
    private void updateBindingViews() {
        boolean alipayBind = (boolean) SpUtils.get(PayCenterActivity.this, "alipayBind", false);
        boolean alipayBindGa = (boolean) SpUtils.get(PayCenterActivity.this, "alipayBindGa", false);
        boolean wepayBind = (boolean) SpUtils.get(PayCenterActivity.this, "wepayBind", false);
        boolean wepayBindGa = (boolean) SpUtils.get(PayCenterActivity.this, "wepayBind", false);
        // alipayBindGa controls only whether the Alipay auth row is visible; whether it is enabled
        // is decided by alipayBind below.
        if (alipayBindGa) {
            alipayAuthLayout.setVisibility(View.VISIBLE);
        } else {
            alipayAuthLayout.setVisibility(View.GONE);
        }
        // When bound, the auth row is disabled so a click listener from an earlier unbound pass no
        // longer fires; when unbound, it is enabled and a tap starts the auth chain.
        if (alipayBind) {
            alipayBoundIcon.setVisibility(View.VISIBLE);
            alipayUnboundLayout.setVisibility(View.GONE);
            // 支付宝已经绑定，禁用控件
            alipayAuthLayout.setEnabled(false);
        } else {
            alipayBoundIcon.setVisibility(View.INVISIBLE);
            alipayUnboundLayout.setVisibility(View.VISIBLE);
            alipayAuthLayout.setEnabled(true);
            // A new listener replaces the old one on each unbound redraw, so repeated calls never
            // stack handlers.
            alipayAuthLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fetchAuthBizData();
                        }
                    });
        }
        // wepayBindGa shows or hides the WeChat auth row, the same way alipayBindGa does for
        // Alipay.
        if (wepayBindGa) {
            wepayAuthLayout.setVisibility(View.VISIBLE);
        } else {
            wepayAuthLayout.setVisibility(View.GONE);
        }
        // Unlike the Alipay branch, the WeChat branch enables, disables and sets listeners on the
        // bound icon, not on the auth row.
        if (wepayBind) {
            wepayBoundIcon.setVisibility(View.VISIBLE);
            wepayUnboundLayout.setVisibility(View.GONE);
            // 微信已经绑定，禁用控件
            wepayBoundIcon.setEnabled(false);
        } else {
            wepayBoundIcon.setVisibility(View.GONE);
            wepayUnboundLayout.setVisibility(View.VISIBLE);
            wepayBoundIcon.setEnabled(true);
            wepayBoundIcon.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
        }
    }

    private void receiveCard() { // 支付宝领卡
        LogUtil.debug(TAG, "==>startReceiveCard");
        // The card request runs on BackgroundExecutor with a fixed card-type code, and its
        // listener reports each outcome as a message.
        BackgroundExecutor.execute(
                new CardReceiver(
                        PayCenterActivity.this,
                        "T2500100",
                        new CardReceiver.CardReceiveListener() {
                            @Override
                            public void onAlipayNotInstalled() {
                                showMessage("需要安装支付宝！");
                            }

                            @Override
                            public void onFailure() {
                                showMessage("领卡失败！");
                            }

                            // On success the statistics are loaded again, and that call then
                            // redraws the binding views.
                            @Override
                            public void onSuccess() {
                                showMessage("领卡成功！");
                                // 领卡成功后调用统计接口
                                loadStatistics();
                            }

                            @Override
                            public void onTimeout() {
                                showMessage("领卡超时！");
                            }
                        }));
    }

    // 解析形如 {k1=v1&k2=v2} 的字符串
    private Map<String, String> parseParams(String str) {
        // Turns a string like {auth_code=abc&scope=x} into a map by removing every brace,
        // splitting on & and then on =, giving auth_code to abc and scope to x.
        Map<String, String> paramsMap = new HashMap<>();
        str = str.replace("{", "");
        str = str.replace("}", "");
        String[] strs = str.split("&");
        for (String s : strs) {
            System.err.println("s:" + s);
            // Only the first two parts are kept, so a value that itself contains = is cut at that
            // point, and a pair with no = throws, which startAlipayAuth's catch turns into a
            // message.
            String[] ss = s.split("=");
            paramsMap.put(ss[0], ss[1]);
        }
        return paramsMap;
    }

    // 支付宝授权
    private void startAlipayAuth(String authBizData) {
        // Runs the Alipay bus-code auth through InsideOperationService, pulls auth_code out of a
        // successful result, and passes it on to fetchAccessToken.
        LogUtil.debug(TAG, "ali:aliAuth,authBizData=" + authBizData);
        String alipayUserId = (String) SpUtils.get(this, "alipayUserId", "");
        String alipayToken = (String) SpUtils.get(this, "alipayToken", "");

        BusAuthModel model = new BusAuthModel();

        // Cached Alipay user id and token switch the model to open-auth login only when both are
        // non-empty.
        fillAuthModel(model, alipayUserId, alipayToken);

        model.setAuthBizData(authBizData);
        // The user's phone number from preferences is used as the push device id.
        model.setPushDeviceId(phone);

        OperationResult result;
        try {
            // startAction returns its result directly, so everything below runs after the Alipay
            // interaction has finished; a null result is only logged.
            result = InsideOperationService.getInstance().startAction(this, model);
            if (result == null) {
                LogUtil.error(TAG, "ali:aliAuth: result null");
                return;
            }

            LogUtil.info(TAG, "ali:aliAuth: result=" + result.toJsonString());

            ResultCode resultCode = result.getCode();
            // Each known failure code maps to its own message, and any other code falls through to
            // a generic failure message.
            if (resultCode == BusAuthCode.SUCCESS) {
                String payload = result.getResult();

                try {
                    // 提取auth_code
                    JsonObject jsonObject = GsonUtil.fromJson(payload, JsonObject.class);
                    // The payload is JSON whose result field holds the brace-wrapped parameter
                    // string; a missing field or bad JSON throws and is shown as the exception
                    // text.
                    String data = jsonObject.get("result").getAsString();
                    if (!TextUtils.isEmpty(data)) {
                        // An empty result string skips the token request with no message.
                        Map<String, String> params = parseParams(data);
                        String alipayAuthCode = params.get("auth_code");
                        // The app's own userId from initData is sent along with the Alipay auth
                        // code.
                        fetchAccessToken(userId, alipayAuthCode);
                    }
                } catch (Exception e) {
                    showMessage(e.toString());
                }
            } else if (resultCode == BusAuthCode.FAILED) {
                showMessage("授权失败，请重试。");
            } else if (resultCode == BusAuthCode.ALIPAY_NOT_INSTALL) {
                showMessage("支付宝未安装。");
            } else if (resultCode == BusAuthCode.ALIPAY_SIGN_ERROR) {
                showMessage("支付宝签名异常。");
            } else if (resultCode == BusAuthCode.ALIPAY_VERSION_UNMATCH) {
                showMessage("支付宝版本太低。");
            } else {
                showMessage("授权失败。");
            }
        } catch (InsideOperationService.RunInMainThreadException e) {
            // RunInMainThreadException ends the auth attempt without any message to the user.
            return;
        }
    }

    /**
     * Sets fixed flags on any open-auth model and turns on open-auth login only when both the
     * Alipay user id and token are non-empty; it is protected, so a subclass can override it.
     */
    protected void fillAuthModel(BaseOpenAuthModel model, String alipayUserId, String alipayToken) {
        model.setAppKey("");
        model.setTrojan(false);
        model.setPrisonBreak(false);
        model.setThirdPartyApp(true);

        // If either value is empty, the model is sent without a user id or token and open-auth
        // login stays off.
        if (!TextUtils.isEmpty(alipayUserId) && !TextUtils.isEmpty(alipayToken)) {
            model.setOpenAuthLogin(true);
            model.setAlipayUserId(alipayUserId);
            model.setAuthToken(alipayToken);
        } else {
            model.setOpenAuthLogin(false);
        }
    }
}
