/*
 * Lets the user recharge a bus card by entering a card number, picking a preset amount in yuan or
 * typing a whole-yuan custom amount, then choosing a pay mode and placing an order. onResume
 * reloads the enabled pay modes into payModes and preselects the first one. submit checks the
 * input and opens PaySelectFragment. Picking a mode there calls checkCardInfo, and a successful
 * check calls createOrder with the amount converted to fen. The fields amount (0 means custom),
 * payMode (2 Alipay, 1 WeChat) and cardNo are shared across these steps, and both network calls
 * return early when no YearCheck_token is stored.
 */
package com.raltarex.mobilebus.activity.BusCard.recharge;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.core.utils.GsonUtil;
import com.raltarex.mobilebus.entity.PhpPayModebean;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.yearcheck.OrderTicketPayBean;
import com.raltarex.mobilebus.entity.yearcheck.YearCheckCardInfo;
import com.raltarex.mobilebus.entity.yearcheck.YearCheckPayModeBean;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.NetCallback;
import com.melsaro.sdk.ApiErrorHandler;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.SpUtils;
import com.melsaro.sdk.PaySelectFragment;
import com.melsaro.sdk.BaseObserver;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class BusCardRechargeActivity extends BaseFragmentActivity implements View.OnClickListener {

    private EditText cardNoInput;
    private TextView amountView10, amountView20, amountView30,
            amountView50, amountView100;
    private EditText customAmountInput;
    private Button submitButton;

    private IWXAPI wxApi;
    private YearCheckCardInfo cardInfo;
    /**
     * Selected recharge amount in whole yuan; the preset views set 10 to 100, and touching the
     * custom field resets it to 0 so submit reads the typed value instead.
     */
    private int amount = 10;

    private String cardNo;
    /**
     * Enabled pay modes, rebuilt on every onResume; the same list is handed to PaySelectFragment,
     * and its entries carry the selected flag that submit reads.
     */
    private List<YearCheckPayModeBean> payModes = new ArrayList<>();
    /**
     * Pay channel code sent with the order, 2 for alipay and 1 for wxpay; it is set from the first
     * enabled mode on load and overwritten by the selection in submit and in the fragment
     * callback.
     */
    private int payMode = 1;
    private int defaultPayMode = 2;

    /**
     * 初始化微信API
     */
    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    /**
     * 初始化视图组件
     */
    private void initViews() {
        cardNoInput = findViewById(R.id.bus_card_recharge_card_no_input);

        amountView10 = findViewById(R.id.bus_card_recharge_amount_10);
        amountView10.setOnClickListener(this);
        amountView20 = findViewById(R.id.bus_card_recharge_amount_20);
        amountView20.setOnClickListener(this);
        amountView30 = findViewById(R.id.bus_card_recharge_amount_30);
        amountView30.setOnClickListener(this);
        amountView50 = findViewById(R.id.bus_card_recharge_amount_50);
        amountView50.setOnClickListener(this);
        amountView100 = findViewById(R.id.bus_card_recharge_amount_100);
        amountView100.setOnClickListener(this);

        customAmountInput = findViewById(R.id.bus_card_recharge_amount_custom);
        // Touching the custom field marks the amount as custom and highlights the field the same
        // way the preset views are highlighted.
        customAmountInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                amount = 0;
                selectAmount(v.getId());
                // Returning false lets the EditText still handle the touch, so it takes focus for
                // typing.
                return false;
            }
        });
        submitButton = findViewById(R.id.button_submit);
        submitButton.setOnClickListener(this);
    }

    /**
     * 提交数据
     */
    private void submit() {
        // The card number is read again on every submit; an empty one stops with a hint before any
        // amount check.
        cardNo = cardNoInput.getText().toString();
        if (TextUtils.isEmpty(cardNo)) {
            showMessage(getString(R.string.bus_card_reecharge_card_no_hint));
            return;
        }
        if (0 == amount) {
            //自定义充值金额
            try {
                // The typed yuan value is scaled to hundredths so that fractional input can be
                // detected: "12.5" gives 1250, and 1250 % 100 = 50 shows the dialog, while "20"
                // gives 2000 and becomes amount 20. Text that fails to parse lands in the empty
                // catch and leaves amount at 0.
                int customAmount = (int) (Double.parseDouble(customAmountInput.getText().toString())*100);
                if(customAmount%100 > 0){
                    new AlertDialog.Builder(this)
                            .setTitle("温馨提示：")
                            .setMessage("自定义充值金额只能是“整数”（元）")
                            .setPositiveButton("确定",null)
                            .create().show();
                    return;
                }
                amount = customAmount/100;
            } catch (Exception e) {
            }
        }
        // Amount is still 0 here when the custom field was empty or could not be parsed, which
        // shows the amount hint.
        if (0 == amount) {
            showMessage(getString(R.string.bus_card_reecharge_amount_hint));
            return;
        } else {

            // payMode is derived from the mode flagged selected; if several are flagged the last
            // one wins, and if none is flagged the value set in loadPayModes stays.
            for (int i = 0; i < payModes.size(); i++) {
                if (payModes.get(i).isSelected()) {
                    if ("alipay"
                            .equals(payModes.get(i).getType())) {
                        payMode = 2;
                    } else if ("wxpay"
                            .equals(payModes.get(i).getType())) {
                        payMode = 1;
                    }
                }
            }
            // The fragment receives the amount in yuan; the order itself is created only after a
            // mode is picked, through checkCardInfo.
            PaySelectFragment paySelectFragment = new PaySelectFragment();
            paySelectFragment.setPayModes(payModes)
                    .setOnPaySelectListener(new PaySelectFragment.OnPaySelectListener() {
                        @Override
                        public void onSelect(YearCheckPayModeBean payMode) {
                            if ("alipay"
                                    .equals(payMode.getType())) {
                                BusCardRechargeActivity.this.payMode = 2;
                            } else if ("wxpay"
                                    .equals(payMode.getType())) {
                                BusCardRechargeActivity.this.payMode = 1;
                            }
                            // The card is checked with the server each time a mode is picked, and
                            // the card number is read again from the input first.
                            checkCardInfo();
                        }
                    }).setAmount(amount).show(getSupportFragmentManager(), "sf");
        }
    }

    /**
     * 支付类型(2.支付宝。1.微信)
     */
    private void createOrder(String cardNo, int payMode, int amount, int defaultPayMode) {
        // amount arrives here already in fen from checkCardInfo; without a stored token the method
        // returns before any dialog or message is shown.
        String token = (String) SpUtils.get(this, "YearCheck_token", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        showDefaultDialog();
        BaseObserver<BaseBusResult<OrderTicketPayBean>> baseObserver = new BaseObserver<BaseBusResult<OrderTicketPayBean>>() {
            OrderTicketPayBean payBean;

            @Override
            public void onNext(BaseBusResult<OrderTicketPayBean> busResult) {
                // Only code 200 keeps the returned pay data; any other code shows the server
                // message and leaves payBean null.
                if (200 == busResult.getCode()) {
                    payBean = busResult.getData();
                } else {
                    showMessage(busResult.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                hideLoading();
                if (payBean != null) {
                    payBean.getPayType();
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                e.printStackTrace();
                showMessage(ApiErrorHandler.getErrorMessage(e));
            }
        };
        // The request runs on the IO scheduler and its callbacks run on the main scheduler, which
        // is why the observer can update views; the resulting subscription is passed to
        // RetrofitHelper.subscribe.
        RetrofitHelper.subscribe(BusApiService.createOrder(token, cardNo, payMode, amount, defaultPayMode)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(baseObserver));
    }

    /**
     * Fetches app control data and rebuilds payModes from the entries whose is_open flag is true,
     * mapping alipay and wxpay to their icons; entries of other types are kept without an icon.
     * The list is cleared only on success, so a failure just shows the message and keeps the
     * previous list.
     */
    private void loadPayModes() {
        NetQueryUtil.getAppControl(new NetCallback<Object>() {

            @Override
            public void onFailure(String msg) {
                showMessage(msg);
            }

            @Override
            public void onError(String msg) {
                showMessage(msg);
            }

            @Override
            public void onSuccess(Object body) {
                payModes.clear();
                // The response body is turned back into text and parsed as a JSON list of pay mode
                // entries.
                List<PhpPayModebean> payModeBeans = GsonUtil.fromJsonList(body.toString(), PhpPayModebean.class);
                for (int i = 0; i < payModeBeans.size(); i++) {
                    PhpPayModebean phpAppControlBean = payModeBeans.get(i);
                    if (phpAppControlBean.isIs_open()) {
                        YearCheckPayModeBean modeBean = new YearCheckPayModeBean();
                        modeBean.setTitle(phpAppControlBean.getAlias_name());
                        modeBean.setType(phpAppControlBean.getType());
                        if ("alipay".equals(modeBean.getType())) {
                            modeBean.setResId(R.mipmap.ic_alipay);
                        } else if ("wxpay".equals(modeBean.getType())) {
                            modeBean.setResId(R.mipmap.ic_wxpay);
                        }
                        payModes.add(modeBean);
                    }
                }
                // The first enabled mode becomes the default selection and sets payMode, so submit
                // has a mode even if the selection is never changed.
                if (payModes.size() > 0) {
                    payModes.get(0).setSelected(true);
                    if ("alipay".equals(payModes.get(0).getType())) {
                        payMode = 2;
                    } else if ("wxpay".equals(payModes.get(0).getType())) {
                        payMode = 1;
                    }
                }
            }
        });
    }

    /**
     * Checks the card with the server and, on success, chains into createOrder. cardInfo is
     * cleared before the request so that a card from an earlier attempt cannot let a failed check
     * place an order.
     */
    private void checkCardInfo() {
        cardNo = cardNoInput.getText().toString();
        if (TextUtils.isEmpty(cardNo)) {
            showMessage(getString(R.string.bus_card_reecharge_card_no_hint));
            return;
        }
        String token = (String) SpUtils.get(this, "YearCheck_token", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        showDefaultDialog();
        cardInfo = null;
        BaseObserver<BaseBusResult<YearCheckCardInfo>> baseObserver = new BaseObserver<BaseBusResult<YearCheckCardInfo>>() {

            @Override
            public void onNext(BaseBusResult<YearCheckCardInfo> busResult) {
                if (200 == busResult.getCode()) {
                    cardInfo = busResult.getData();
                } else {
                    showMessage(busResult.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                hideLoading();
                if (cardInfo != null) {
                    // amount is in yuan here and is multiplied by 100 for the order; for example,
                    // 30 yuan becomes 3000.
                    createOrder(cardNo, payMode, amount * 100, defaultPayMode);
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                e.printStackTrace();
                showMessage(ApiErrorHandler.getErrorMessage(e));
            }
        };
        RetrofitHelper.subscribe(BusApiService.checkCard(token, cardNo)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(baseObserver));
    }

    /**
     * Resets the five preset views and the custom field to the border background and the main text
     * color, then highlights the view with the given id. The cast also covers the custom field
     * because EditText is a TextView.
     */
    private void selectAmount(int viewId) {
        amountView10.setBackgroundResource(R.drawable.bg_border);
        amountView20.setBackgroundResource(R.drawable.bg_border);
        amountView50.setBackgroundResource(R.drawable.bg_border);
        amountView100.setBackgroundResource(R.drawable.bg_border);
        amountView30.setBackgroundResource(R.drawable.bg_border);
        customAmountInput.setBackgroundResource(R.drawable.bg_border);
        // Context.getColor exists from API 23 onward; older versions use the Resources form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            amountView10.setTextColor(getColor(R.color.color_main_text));
            amountView20.setTextColor(getColor(R.color.color_main_text));
            amountView50.setTextColor(getColor(R.color.color_main_text));
            amountView100.setTextColor(getColor(R.color.color_main_text));
            amountView30.setTextColor(getColor(R.color.color_main_text));
            customAmountInput.setTextColor(getColor(R.color.color_main_text));
        } else {
            amountView10.setTextColor(getResources().getColor(
                    R.color.color_main_text));
            amountView20.setTextColor(getResources().getColor(
                    R.color.color_main_text));
            amountView50.setTextColor(getResources().getColor(
                    R.color.color_main_text));
            amountView100.setTextColor(getResources().getColor(
                    R.color.color_main_text));
            amountView30.setTextColor(getResources().getColor(
                    R.color.color_main_text));
            customAmountInput.setTextColor(getResources().getColor(
                    R.color.color_main_text));
        }
        ((TextView) findViewById(viewId)).setBackgroundResource(R.drawable.bg2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((TextView) findViewById(viewId)).setTextColor(getColor(R.color.white));
        } else {
            ((TextView) findViewById(viewId)).setTextColor(getResources()
                    .getColor(R.color.white));
        }
    }

    /**
     * Preset views store their amount in yuan and highlight themselves; the custom field is
     * handled by its touch listener rather than here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_submit:
                submit();
                break;
            case R.id.bus_card_recharge_amount_10:
                amount = 10;
                selectAmount(view.getId());
                break;
            case R.id.bus_card_recharge_amount_20:
                amount = 20;
                selectAmount(view.getId());
                break;
            case R.id.bus_card_recharge_amount_30:
                amount = 30;
                selectAmount(view.getId());
                break;
            case R.id.bus_card_recharge_amount_50:
                amount = 50;
                selectAmount(view.getId());
                break;
            case R.id.bus_card_recharge_amount_100:
                amount = 100;
                selectAmount(view.getId());
                break;
            default:
                break;
        }
    }

    /**
     * Views are bound before the WeChat API is created; pay modes are loaded in onResume instead,
     * so they are refreshed each time the screen returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_card_recharge);
        initViews();
        initWxApi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadPayModes();
    }
}
