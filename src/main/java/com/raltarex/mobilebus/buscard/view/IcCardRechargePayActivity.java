/*
 * Shows the card number and top-up amount passed in the launching Intent, and asks the view model
 * to create a recharge order when the checkbox is ticked and submit is tapped. The rechargePayInfo
 * reply stores payId and slot and launches a WeChat Pay request through the open SDK. When the
 * activity resumes, onResume asks the view model to check that payId's result. A
 * rechargeResultCheck status of paid either returns an OrderDetailBean to the caller after a
 * two-second wait when isNfc is set, or opens the result screen and finishes.
 */
package com.raltarex.mobilebus.buscard.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.commonsdk.base.mvvm.MBBaseVMActivity;
import com.raltarex.commonsdk.entity.iccard.IcCardRechargeBean;
import com.raltarex.commonsdk.entity.iccard.IcCardRechargeResultCheckBean;
import com.raltarex.commonsdk.entity.iccard.OrderDetailBean;
import com.raltarex.mobilebus.buscard.R;
import com.raltarex.mobilebus.buscard.databinding.IccardActivityIcCardRechargePayBinding;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import listener.SingleClickListener;
import navigation.Navigator;
import viewmodel.IcCardRechargePayViewModel;

/**
 * ic卡 充值支付单页面
 */
@Route(path = "/IC_CARD/IcCardRechargePayActivity")
public class IcCardRechargePayActivity
    extends MBBaseVMActivity<IccardActivityIcCardRechargePayBinding, IcCardRechargePayViewModel> {

  /**
   * Read from the extras in initData, and decides which of the two paid branches runs.
   */
  public boolean isNfc = false;

  /**
   * Handles the what-0 message posted in the NFC paid branch: it closes the progress dialog,
   * returns the order as the data extra with RESULT_OK and finishes. progressDialog is created
   * before that message is sent, so it is set by the time this runs.
   */
  public Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 0) {
        progressDialog.dismiss();
        OrderDetailBean data = (OrderDetailBean) msg.obj;
        Intent intent = new Intent();
        intent.putExtra("data", data);
        setResult(Activity.RESULT_OK, intent);
        finish();
      }

    }
  };

  public String cardNo = "";
  public String amount = "";
  public String cityCode = "";
  public String payType = "weixin";
  public String orderNo = "";
  public String payTitle = "";
  public String payTip = "";
  public String payMessage = "";
  public String payReserved1 = "";
  public String payReserved2 = "";
  /**
   * Zero until rechargePayInfo overwrites it with the slot of the created order.
   */
  public int slot = 0;
  /**
   * Stays empty until rechargePayInfo delivers an order, which keeps onResume from querying before
   * an order exists.
   */
  public String payId = "";

  /**
   * nfc 支付成功进度框
   */
  public AlertDialog progressDialog;

  @Override
  public IcCardRechargePayViewModel createViewModel() {
    return new IcCardRechargePayViewModel(this);
  }

  @Override
  public void initView() {
    setToolbarTitle(getString(R.string.iccard_pay_online));
    binding.btnSubmit.setOnClickListener(new SingleClickListener() {
      @Override
      public void onSingleClick(View view) {
        // Order creation is refused while the checkbox is unticked, and a toast is shown instead.
        if (!binding.iccardCheckbox.isChecked()) {

          showToast(getString(R.string.iccard_pay_type));

          return;

        }

        // The reply arrives through rechargePayInfo, observed in initObservers, rather than as a
        // return value.
        viewModel.createRechargeOrder(cardNo, amount, cityCode);

      }
    });
  }

  @Override
  public void initData() {
    // The launching Intent must carry extras, because getExtras() is dereferenced directly. A
    // missing string key leaves the field null.
    isNfc = getIntent().getExtras().getBoolean("isNfc");
    cityCode = getIntent().getExtras().getString("cityCode");
    amount = getIntent().getExtras().getString("amount");
    cardNo = getIntent().getExtras().getString("cardNo");
    binding.iccardTvMoney.setText(amount);
    binding.iccardTvOrder.setText(cardNo);
  }

  @Override
  public void initObservers() {
    viewModel.rechargeResultCheck.observe(this, new Observer<IcCardRechargeResultCheckBean>() {

      @Override
      public void onChanged(IcCardRechargeResultCheckBean checkBean) {
        // Only paid is handled. Any other status is ignored, so the page stays open and the next
        // onResume queries again.
        switch (checkBean.getStatus()) {

          case "paid":
            showToast("支付成功");
            if (isNfc) {
              AlertDialog.Builder builder = new AlertDialog.Builder(activity);
              builder.setMessage("请稍候...");
              progressDialog = builder.create();
              progressDialog.show();
              OrderDetailBean data = new OrderDetailBean();
              data.setId(checkBean.getOrderId());
              data.setPayTransaction(checkBean.getPayTransaction());

              data.setCardNo(cardNo);
              // amount must be a decimal integer string: "50" gives 50, and anything else makes
              // Integer.valueOf throw NumberFormatException.
              data.setAmount(Integer.valueOf(amount));
              data.setSlot(Integer.valueOf(slot));
              Message message = new Message();
              message.obj = data;
              message.what = 0;
              // Keeps the dialog up for 2000 ms before the handler returns the order to the
              // caller.
              handler.sendMessageDelayed(message, 2000);

            } else {
              // In the non-NFC flow, passes payId and slot to the result screen and closes this
              // page.
              Navigator.openRechargeResult(payId, slot, 0, activity, 0);
              finish();
            }
            break;
        }
      }
    });

    viewModel.rechargePayInfo.observe(this, new Observer<IcCardRechargeBean>() {

      @Override
      public void onChanged(IcCardRechargeBean weChatPayBean) {
        // Storing payId here arms the onResume check for when the user comes back from the WeChat
        // app.
        payId = weChatPayBean.getPayId();
        slot = weChatPayBean.getSlot();
        startWeChatPay(weChatPayBean);
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Check the payment result once an order has been created
    if (!TextUtils.isEmpty(payId)) {
      viewModel.queryRechargeResult(payId, slot);
    }
  }

  public final void startWeChatPay(IcCardRechargeBean weChatPayBean) {
    // The same id registers the API object and fills request.appId.
    String appid = "YOUR_WECHAT_APP_ID";
    IWXAPI api = WXAPIFactory.createWXAPI(this, appid);

    PayReq request = new PayReq();
    request.appId = appid;
    request.partnerId = weChatPayBean.getPartnerId();
    request.prepayId = weChatPayBean.getPrepayId();
    request.packageValue = weChatPayBean.getPackages();
    request.nonceStr = weChatPayBean.getNonceStr();
    request.timeStamp = weChatPayBean.getTimestamp();
    request.sign = weChatPayBean.getSign();
    // Hands the request to the WeChat app. Its outcome is not read here; it is checked later
    // through queryRechargeResult in onResume.
    api.sendReq(request);
  }
}
