/*
 * Backs the IC card recharge pay page with two server calls, whose answers are published as
 * LiveData for the page to observe. createRechargeOrder turns the created order into pay
 * parameters in rechargePayInfo. queryRechargeResult turns the order lookup into a paid or unpaid
 * status in rechargeResultCheck. Both read the token from preferences, send the request on the IO
 * scheduler and handle the answer on the main scheduler, where setValue may be called.
 */
package viewmodel;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melsaro.sdk.ApiErrorHandler;
import com.melsaro.sdk.BaseObserver;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.SessionHelper;
import com.melsaro.sdk.SpUtils;
import com.raltarex.commonsdk.entity.iccard.IcCardRechargeBean;
import com.raltarex.commonsdk.entity.iccard.IcCardRechargeResultCheckBean;
import com.raltarex.mobilebus.activity.BusCard.recharge.BusApiService;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.yearcheck.OrderTicketPayBean;
import com.raltarex.mobilebus.entity.yearcheck.SelectPayOrderBean;

/**
 * The IC card recharge pay page's requests: creates the WeChat recharge order (rechargePayInfo)
 * and reads its pay state (rechargeResultCheck), through the bus card recharge services.
 */
public class IcCardRechargePayViewModel extends ViewModel {
    public final MutableLiveData<IcCardRechargeBean> rechargePayInfo = new MutableLiveData<>();
    public final MutableLiveData<IcCardRechargeResultCheckBean> rechargeResultCheck = new MutableLiveData<>();
    /**
     * Serves as the Context for SpUtils and as the host of the toasts.
     */
    private final Activity activity;

    public IcCardRechargePayViewModel(Activity activity) {
        this.activity = activity;
    }

    /** amount in yuan */
    public void createRechargeOrder(String cardNo, String amount, String cityCode) {
        // A missing token falls back to "", and the request is still sent with it.
        String token = (String) SpUtils.get(activity, "YearCheck_token", "");
        // The amount goes out in fen, so "50" becomes 5000; a non-integer text such as "12.5"
        // makes Integer.parseInt throw before any request is made.
        BusApiService.createOrder(token, cardNo, 1, Integer.parseInt(amount) * 100, 2)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver<BaseBusResult<OrderTicketPayBean>>() {
                    @Override
                    public void onNext(BaseBusResult<OrderTicketPayBean> result) {
                        // Any code other than 200 shows the server's message and publishes
                        // nothing, so observers of rechargePayInfo hear nothing about a refused
                        // order.
                        if (200 != result.getCode()) {
                            CommonUtils.showToast(activity, result.getMsg());
                            return;
                        }
                        OrderTicketPayBean order = result.getData();
                        IcCardRechargeBean bean = new IcCardRechargeBean();
                        // The order number becomes payId, and the other fields are copied one to
                        // one into the pay parameters.
                        bean.setPayId(order.getOrderNumber());
                        bean.setPartnerId(order.getMchId());
                        bean.setPrepayId(order.getPrepayId());
                        bean.setPackages(order.getPackages());
                        bean.setNonceStr(order.getNonceStr());
                        bean.setTimestamp(order.getTimestamp());
                        bean.setSign(order.getSign());
                        rechargePayInfo.setValue(bean);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure only shows a toast; no LiveData value is
                        // published.
                        CommonUtils.showToast(activity, ApiErrorHandler.getErrorMessage(e));
                    }
                });
    }

    public void queryRechargeResult(String payId, int slot) {
        String token = (String) SpUtils.get(activity, "YearCheck_token", "");
        new SessionHelper().getSelectPayOrder(token, payId, 1)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver<BaseBusResult<SelectPayOrderBean>>() {
                    @Override
                    public void onNext(BaseBusResult<SelectPayOrderBean> result) {
                        // A refused lookup is dropped silently, with no toast and no value, unlike
                        // a refusal in createRechargeOrder.
                        if (200 != result.getCode()) {
                            return;
                        }
                        SelectPayOrderBean order = result.getData();
                        IcCardRechargeResultCheckBean bean = new IcCardRechargeResultCheckBean();
                        // Only payStatus 1 counts as paid; every other value, for example 0 or 2,
                        // is reported as "unpaid".
                        bean.setStatus(order.getPayStatus() == 1 ? "paid" : "unpaid");
                        bean.setOrderId(order.getOrderNumber());
                        bean.setPayTransaction(order.getTradeNo());
                        rechargeResultCheck.setValue(bean);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.showToast(activity, ApiErrorHandler.getErrorMessage(e));
                    }
                });
    }
}
