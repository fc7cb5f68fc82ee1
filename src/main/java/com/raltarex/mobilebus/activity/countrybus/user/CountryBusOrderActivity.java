/*
 * Builds a booking order screen where the user adds passenger rows, picks a payment method,
 * accepts an agreement and submits. onCreate inflates the layout, initViews wires clickable views
 * to onClick, and initAdapters then binds the customer and pay-type lists, so the views must exist
 * before the adapters. On submit, buildOrderParam fills the shared orderParam and submitOrder
 * sends it through the inherited sessionHelper on an IO scheduler, with callbacks on the main
 * scheduler. A response with code 200 is kept in onNext and passed to startWxPay from onCompleted,
 * which builds a PayReq for the WeChat SDK.
 */
package com.raltarex.mobilebus.activity.countrybus.user;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.common.MListView;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.rural.TravelOrderParam;
import com.raltarex.mobilebus.entity.rural.TravelOrderResultBean;
import com.raltarex.mobilebus.entity.rural.VillagesOrderCustomersBean;
import com.melsaro.sdk.ApiErrorHandler;
import com.melsaro.sdk.BaseObserver;
import com.melsaro.sdk.CustomerAdapter;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.LogUtil;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.PayTypeAdapter;
import com.melsaro.sdk.PrefUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 预约订单
 */
public class CountryBusOrderActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The log tag used when the payment request is sent.
     */
    private static final String TAG = CountryBusOrderActivity.class.getSimpleName();
    private CustomerAdapter customerAdapter;
    private PayTypeAdapter payTypeAdapter;
    private MListView listViewPayType;
    private RelativeLayout layoutSubmit;
    private TextView tvPayWx;
    private TextView tvPayAlipay;

    private MListView listViewCustomers;

    private LinearLayout layoutAddCustomer;

    private RelativeLayout layoutPayType;
    private TextView tvAgreement;
    private ImageView ivCheckbox;
    private TextView tvPrice;

    /**
     * Holds the pay methods shown in listViewPayType; the item click handler keeps at most one of
     * them checked.
     */
    private List<PayTypeAdapter.Item> payTypeItems = new ArrayList<>();
    /**
     * Backs listViewCustomers. It starts with one empty row, and each tap on layoutAddCustomer
     * appends another.
     */
    private List<CustomerAdapter.Item> customerItems = new ArrayList<>();
    /**
     * Starts as true, so a submit works without touching the checkbox. Each tap on ivCheckbox
     * flips it and swaps the checkbox image to match.
     */
    private boolean agreeChecked = true;

    /**
     * These are paired by index with payNames. The fill loop runs over payNames.length, so this
     * array must be at least as long as payNames; with one name, only the first icon is used.
     */
    private int[] payIcons = {R.mipmap.icon_wechat_pay,R.mipmap.icon_pay_alipay};
    private String[] payNames = {"微信支付"};

    private IWXAPI wxApi;

    /**
     * One instance is reused for the activity's lifetime, so every submit overwrites the same
     * fields.
     */
    private TravelOrderParam orderParam = new TravelOrderParam();

    /**
     * Creates the WeChat API handle with the same id string that startWxPay later checks. It then
     * binds both adapters to their lists before filling them and calls notifyDataSetChanged after
     * each fill.
     */
    private void initAdapters(){
        wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");

        customerAdapter = new CustomerAdapter(this);
        listViewCustomers.setAdapter(customerAdapter);
        customerAdapter.setItems(customerItems);
        customerItems.add(new CustomerAdapter.Item());
        customerAdapter.notifyDataSetChanged();

        payTypeAdapter = new PayTypeAdapter(this);
        listViewPayType.setAdapter(payTypeAdapter);
        payTypeAdapter.setItems(payTypeItems);
        for(int i=0;i<payNames.length;i++){
            PayTypeAdapter.Item item = new PayTypeAdapter.Item();
            item.setIcon(payIcons[i]);
            item.setName(payNames[i]);
            // Ids are "1" followed by the index, so the single entry gets "10".
            item.setId("1"+i);
            payTypeItems.add(item);
        }
        payTypeAdapter.notifyDataSetChanged();

        // This gives single selection: every item is unchecked first, then only the tapped
        // position is checked, and the list redraws. For example, tapping 0 leaves item 0 as the
        // only checked item.
        listViewPayType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for(int i=0;i<payTypeItems.size();i++){
                    payTypeItems.get(i).setChecked(false);
                }
                payTypeItems.get(position).setChecked(true);
                payTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Overwrites the fields of the shared orderParam each time and returns that same object. The
     * start and end sorts are 1 and 2, the recruit id is 1 and the pay type is 1. The user id is
     * read from the "userId" preference.
     */
    private TravelOrderParam buildOrderParam(){
        orderParam.setEndViewSort(2);
        orderParam.setStartViewSort(1);
        orderParam.setRecruitId(1);
        orderParam.setUserId(PrefUtil.getString("userId"));
        orderParam.setUserName("测试用户");
        orderParam.setPayType(1);
        List<VillagesOrderCustomersBean> list = new ArrayList<>();
        // The loop runs once, for i = 0, so the order always has one passenger. The index is
        // appended to the ID card, name and phone strings, and the create time is the current date
        // formatted by CommonUtils.
        for(int i=0;i<1;i++){
            VillagesOrderCustomersBean item = new VillagesOrderCustomersBean();
            item.setCreateTime(CommonUtils.formatDate(new Date()));
            item.setIdCard("11000019900101000"+i);
            item.setName("测试"+i);
            item.setSafeStatus(false);
            item.setPhone("1380000000"+i);
            list.add(item);
        }
        orderParam.setVillagesOrderCustomers(list);
        return orderParam;
    }

    /**
     * The agreement text is parsed with Html.fromHtml, so markup in the count_bus_bus_agress
     * string is rendered. The price, agreement, WeChat and Alipay text views, the pay-type row and
     * the submit row all report to onClick.
     */
    private void initViews(){
        ActionBar actionBar = findViewById(R.id.actionBar);
        TextView tvType = findViewById(R.id.tvType);
        tvPayWx = findViewById(R.id.tvPayWx);
        tvPayWx.setOnClickListener(this);
        tvPayAlipay = findViewById(R.id.tvPayAlipay);
        tvPayAlipay.setOnClickListener(this);
        listViewCustomers = findViewById(R.id.listViewCustomers);
        layoutAddCustomer = findViewById(R.id.layoutAddCustomer);
        layoutAddCustomer.setOnClickListener(this);
        layoutPayType = findViewById(R.id.layoutPayType);
        layoutPayType.setOnClickListener(this);
        TextView tvSelect = findViewById(R.id.tvSelect);
        tvAgreement = findViewById(R.id.tvAgreement);
        tvAgreement.setText(Html.fromHtml(getString(R.string.count_bus_bus_agress)));
        tvAgreement.setOnClickListener(this);
        TextView tvAgress = findViewById(R.id.tvAgress);
        ivCheckbox = findViewById(R.id.ivCheckbox);
        ivCheckbox.setOnClickListener(this);
        TextView tvYuan = findViewById(R.id.tvYuan);
        tvPrice = findViewById(R.id.tvPrice);
        tvPrice.setOnClickListener(this);
        listViewPayType = findViewById(R.id.listViewPayType);
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutSubmit.setOnClickListener(this);
    }

    /**
     * Proceeds only when the appId in the response equals the id used to create wxApi; otherwise
     * it returns without any message. The response fields map one to one onto PayReq: mchId
     * becomes partnerId and packages becomes packageValue.
     */
    private void startWxPay(TravelOrderResultBean param) {
        if (!"YOUR_WECHAT_APP_ID".equals(param.getAppId())) {
            return;
        }
        PayReq request = new PayReq();
        request.appId = param.getAppId();
        request.partnerId = param.getMchId();
        request.prepayId = param.getPrepayId();
        request.packageValue = param.getPackages();
        request.nonceStr = param.getNonceStr();
        request.timeStamp = param.getTimestamp();
        request.sign = param.getSign();
        // sendReq returns whether the request was handed to the WeChat client, and only success is
        // logged.
        boolean result = wxApi.sendReq(request);
        if (result) {
            LogUtil.debug(TAG, "api.sendReq(request) is ok.");
        }
    }

    /**
     * buildOrderParam is called for its effect on orderParam, which is then sent. Nothing is sent
     * when the inherited subscription is null. Adding the call to subscription ties it to that
     * container.
     */
    private void submitOrder(){
        buildOrderParam();
        if(subscription!=null){
            //统一下单
            String token = PrefUtil.getString("userId");
            subscription.add(sessionHelper
                    .submitTravelOrder(token,orderParam)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(new BaseObserver<BaseBusResult<TravelOrderResultBean>>() {
                        // Keeps the data from a successful response so that onCompleted can start
                        // payment after the stream ends.
                        TravelOrderResultBean travelResult;
                        @Override
                        public void onNext(BaseBusResult<TravelOrderResultBean> lostGoodsBeanBaseLostPropertyResult) {
                            // Only code 200 counts as success. Any other code shows the server
                            // message, or when that is empty a message with the code, for example
                            // "resultCode=500".
                            if (200 == lostGoodsBeanBaseLostPropertyResult.getCode()) {
                                travelResult = lostGoodsBeanBaseLostPropertyResult.getData();
                            }else {
                                if (!TextUtils.isEmpty(lostGoodsBeanBaseLostPropertyResult.getMsg())) {
                                    CommonUtils.showToast(CountryBusOrderActivity.this, lostGoodsBeanBaseLostPropertyResult.getMsg());
                                } else {
                                    CommonUtils.showToast(CountryBusOrderActivity.this, "userLostGoods Failed! resultCode=" + lostGoodsBeanBaseLostPropertyResult.getCode());
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            // In an Rx stream onCompleted and onError do not both fire, so payment
                            // starts only on normal completion after a code-200 response.
                            if(null!=travelResult){
                                startWxPay(travelResult);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            CommonUtils.showToast(CountryBusOrderActivity.this, ApiErrorHandler.getErrorMessage(throwable));
                        }
                    }));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_bus_order);
        initViews();
        CommonUtils.setStatusBar(CountryBusOrderActivity.this, 0);
        // Runs after initViews because it needs listViewCustomers and listViewPayType.
        initAdapters();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layoutAddCustomer:
                //添加乘客
                customerItems.add(new CustomerAdapter.Item());
                customerAdapter.notifyDataSetChanged();
                break;
            case R.id.ivCheckbox:
                agreeChecked = !agreeChecked;
                if(agreeChecked){
                    ivCheckbox.setBackgroundResource(R.mipmap.icon_checkbox_blue);
                }else{
                    ivCheckbox.setBackgroundResource(R.mipmap.icon_checkbox_default);
                }
                break;
            case R.id.layoutSubmit:
                // Submission is blocked while the agreement is unchecked; a string resource toast
                // is shown instead.
                if(agreeChecked){
                    submitOrder();
                }else{
                    CommonUtils.showToast(this, getString(R.string.string_7f10002d));
                }
                break;
        }
    }
}
