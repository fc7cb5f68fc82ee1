/*
 * Starts a WeChat Pay payment when launched with the "toWX" flag, using the order bean and NFC
 * card info passed as serializable extras, and also receives the payment result. The WeChat API
 * handles the launching intent and any later one from onNewIntent, and sends pay callbacks to
 * onResp. A success response starts a server query of the order's pay status. The result is stored
 * in selectPayOrder and decides the status text and whether the NFC button shows. That button is
 * made visible only when a queried order reports status 1, and tapping it forwards card and order
 * details to NfcReadWriteActivity.
 */
package com.raltarex.mobilebus.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.BusCard.recharge.NfcReadWriteActivity;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.nfc.NfcCardInfo;
import com.raltarex.mobilebus.entity.yearcheck.OrderTicketPayBean;
import com.raltarex.mobilebus.entity.yearcheck.SelectPayOrderBean;
import com.melsaro.sdk.ApiErrorHandler;
import com.melsaro.sdk.BaseObserver;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.LogUtil;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.SpUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate before any intent is handled; onNewIntent relies on it already existing.
     */
    private IWXAPI wxApi;

    private TextView statusText;
    private TextView nfcButton;

    private static final String TAG = "WXPayEntryActivity";
    /**
     * Order data from the launching intent; supplies the WeChat request fields and the order
     * number and pay type used for the status query.
     */
    private OrderTicketPayBean payBean;
    /**
     * Card details from the launching intent, read only when the NFC button is tapped.
     */
    private NfcCardInfo cardInfo;
    /**
     * Set by a code-200 status query result; until then it is null and the NFC button stays
     * hidden.
     */
    private SelectPayOrderBean selectPayOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wvpay_entry);
        initViews();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Lets the SDK pass a WeChat response carried by this intent to onResp before any new
        // payment is started.
        wxApi.handleIntent(getIntent(), this);

        Intent intent = getIntent();
        // A missing "toWX" extra defaults to false, so only a launch that sets it starts a
        // payment.
        if (intent != null && intent.getBooleanExtra("toWX", false)) {
            payBean = (OrderTicketPayBean) intent.getSerializableExtra("OrderTicketPayBean");
            cardInfo = (NfcCardInfo) intent.getSerializableExtra("NfcCardInfo");
            startWxPay(payBean);
        }
    }

    private void initViews() {
        statusText = findViewById(R.id.tv_pay_status);
        nfcButton = findViewById(R.id.bt_nfc);
        // Hidden until a status query reports payment status 1.
        nfcButton.setVisibility(View.GONE);
        nfcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WXPayEntryActivity.this, NfcReadWriteActivity.class);
                intent.putExtra("step", 3);
                intent.putExtra("cardType", cardInfo.getCardType());
                intent.putExtra("cardNo", cardInfo.getCardNo());
                intent.putExtra("orderNo", selectPayOrder.getOrderNumber());
                intent.putExtra("orderType", selectPayOrder.getCardOrderTicket().getOrderType());
                intent.putExtra("payOrderNo", selectPayOrder.getTradeNo());
                intent.putExtra("payWay", 1);
                // The total amount is multiplied by 0.01 and sent as text, so 1250 becomes "12.5".
                intent.putExtra("rechargeFee", (float) (selectPayOrder.getTotalAmount() * 0.01) + "");
                intent.putExtra("tradeSmallType", "0");

                intent.putExtra("yPBeginMonth", selectPayOrder.getCardOrderTicket().getMonthStartDate());
                intent.putExtra("yPRechargeCount", selectPayOrder.getCardOrderTicket().getMonthNum() + "");
                intent.putExtra("yPSumMonth", selectPayOrder.getCardOrderTicket().getMonthTime() + "");

                intent.putExtra("rechargeFeeFree", "0");
                startActivity(intent);
                // Closes this screen so returning from the NFC flow does not show it again.
                finish();
            }
        });
    }

    /**
     * 发起微信支付
     */
    private void startWxPay(OrderTicketPayBean bean) {
        // The request is built only when the bean's app id equals the id registered in onCreate;
        // otherwise nothing is sent and nothing is shown.
        if ("YOUR_WECHAT_APP_ID".equals(bean.getAppId())) {
            //微信支付
            PayReq request = new PayReq();
            request.appId = bean.getAppId();
            request.partnerId = bean.getMchId();
            request.prepayId = bean.getPrepayId();
            request.packageValue = bean.getPackages();
            request.nonceStr = bean.getNonceStr();
            request.timeStamp = bean.getTimestamp();
            request.sign = bean.getSign();
            // A false return from sendReq is not reported; only success is logged.
            if (wxApi.sendReq(request)) {
                LogUtil.debug("dev_BusCardRechargeActivity_WX", "api.sendReq(request) is ok.");
            }
        }
    }

    private void queryPayStatus() {
        String token = (String) SpUtils.get(this, "YearCheck_token", "");
        // The query is skipped without a message when there is no saved token or order number, and
        // the status text keeps what onResp set.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(payBean.getOrderNumber())) {
            showDefaultDialog();
            // The network call runs on the IO scheduler, and results return on the main thread so
            // the callbacks can update views.
            subscription.add(sessionHelper.getSelectPayOrder(token, payBean.getOrderNumber(), payBean.getPayType())
                    .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get()).subscribe(new BaseObserver<BaseBusResult<SelectPayOrderBean>>() {
                @Override
                public void onNext(BaseBusResult<SelectPayOrderBean> result) {
                    // Only code 200 stores data; any other code shows the server message and
                    // leaves selectPayOrder unchanged.
                    if (200 == result.getCode()) {
                        selectPayOrder = result.getData();
                    } else {
                        showMessage(result.getMsg());
                    }
                }

                @Override
                public void onCompleted() {
                    hideLoading();
                    // The UI is decided once the stream completes; status 2 and any unlisted
                    // status leave both the text and the button as they are.
                    if (selectPayOrder != null) {
                        if (selectPayOrder.getPayStatus() == 0) {
                            // 支付状态为0   未支付
                            statusText.setText("未支付！");
                            nfcButton.setVisibility(View.GONE);

                        } else if (selectPayOrder.getPayStatus() == 1) {
                            // 支付状态为1   已支付
                            statusText.setText("支付成功！");
                            nfcButton.setVisibility(View.VISIBLE);

                        } else if (selectPayOrder.getPayStatus() == 2) {
                            // 支付状态为2   不更新界面

                        } else if (selectPayOrder.getPayStatus() == 3) {
                            // 支付状态为3   支付失败
                            statusText.setText("支付失败！");
                            nfcButton.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Closes the dialog opened before the request so it does not stay up after a
                    // failure.
                    hideLoading();
                    e.printStackTrace();
                    showMessage(ApiErrorHandler.getErrorMessage(e));
                }
            }));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.debug(TAG, "onPayFinish, errCode = " + baseResp.errCode);
        // Responses of any other type are ignored.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                // The query runs asynchronously, so the text set here comes first and onCompleted
                // may replace it later, for example with "未支付！" when the server reports status 0.
                case 0:
                    // 支付成功
                    queryPayStatus();
                    showMessage("支付成功！");
                    statusText.setText("支付成功！");
                    break;
                // A cancel does not query the server and keeps the NFC button hidden.
                case -2:
                    // 支付取消
                    showMessage("支付取消！");
                    statusText.setText("支付取消！");
                    break;
                // Every other error code counts as a failure, and the SDK's error string is
                // logged.
                default:
                    // 支付失败
                    showMessage("支付失败！");
                    LogUtil.error(TAG, "onPayFinish, 支付失败： " + baseResp.errStr);
                    statusText.setText("支付失败！");
                    break;
            }
        }
    }
}
