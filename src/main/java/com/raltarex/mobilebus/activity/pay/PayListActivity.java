/*
 * Shows a paged list of the user's payment orders for a chosen month, filtered by consume type and
 * order status, and lets a FAIL or NO order be paid again. Every list load calls
 * NetQueryUtil.getOrderPages with the shared fields orderstatus, consume, queryDate, pageSize and
 * pageIndex. Its callback posts a message to handler, which fills the adapter and the total.
 * Refresh, date pick, filter result, the local broadcast and a successful payment all reset
 * pageIndex to 0 and clear data before querying, while load-more only increments pageIndex so the
 * new page is appended. Payment starts from a tapped order, goes through SelectPayMethodActivity
 * and comes back in onActivityResult.
 */
package com.raltarex.mobilebus.activity.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cjj.MaterialRefreshLayout;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.paySys.OrderResultBean;
import com.melsaro.sdk.DateChangeListener;
import com.melsaro.sdk.DateConfirmListener;
import com.melsaro.sdk.MoneyUtil;
import com.melsaro.sdk.NetCallback;
import com.melsaro.sdk.PayListAdapter;
import com.melsaro.sdk.RefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PayListActivity extends BaseActivity implements View.OnClickListener {
    private Activity mContext = this;
    private MaterialRefreshLayout mRefreshLayout;
    private TextView datePicker, monthTextview, statusTextview, mTextviewTotalAmount;
    private LinearLayout filterTextview;
    private ListView mListview;
    private PayListAdapter mAdapter;
    private String queryDate;
    /**
     * Orders from every page loaded so far; orderCallback appends to it and the handler gives the
     * whole list to the adapter, so each fresh query clears it first or old rows would stay.
     */
    private List<OrderResultBean.OrdersBean> data;
    private MessageReceiver mMessageReceiver;
    /**
     * Set true in onResume and false in onPause; it is public and static, so it can be read
     * without a reference to this activity.
     */
    public static boolean isForeground = false;
    private String typePush = "";//消息小类型
    private String  typeBiz = "" , contentPush = "";

    /**
     * pageIndex is zero-based and is sent with every query; pageSize is the number of rows asked
     * for per page.
     */
    private int pageIndex = 0 , pageSize = 10;
    /**
     * "None" is the unfiltered value for both filters, and the date picker resets both to it.
     */
    private String orderstatus =  "None",
            consume = "None";

    private OrderResultBean.OrdersBean selectedOrder;//点击的订单
    private RelativeLayout datePickerLayout;


    /**
     * Built while the activity is constructed, so it runs on the main thread; callbacks post 100
     * for a loaded page, 101 for a failed load, 102 for a paid order and 103 for a failed payment.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 100:
                    hideLoading();
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishRefreshLoadMore();
                    mAdapter.setData(data);
                    // Sums getTransAmount over all loaded rows, not only the new page, and treats
                    // the sum as cents: rows of 1250 and 300 give 1550, shown as
                    // MoneyUtil.format(15.5).
                    long amount = 0 ;
                    for (int i = 0 ; i < data.size() ; i ++)
                        amount += data.get(i).getTransAmount();
                    if (amount == 0)
                        mTextviewTotalAmount.setText("0");
                    else
                        mTextviewTotalAmount.setText(MoneyUtil.format(amount * 0.01));
                    break;
                case 101:
                    // A failed load-more steps back, so the next one asks for the same page again.
                    if (pageIndex > 0)
                        pageIndex--;
                    hideLoading();
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishRefreshLoadMore();
                    showToast((String) msg.obj);
                    break;
                case 102:
                    // After a payment the list reloads from page one so the new order status
                    // shows; the payment spinner stays up until case 100 or 101 hides it.
                    pageIndex = 0;
                    data.clear();
                    NetQueryUtil.getOrderPages(orderstatus, consume, queryDate, pageSize,pageIndex,orderCallback);
                    break;
                case 103:
                    hideLoading();
                    showToast((String) msg.obj);
                    break;
                default:
                    break;
            }

            // Returning false lets the Handler's own handleMessage run too, which does nothing
            // since it is not overridden.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_list);
        initViews();
        CommonUtils.setStatusBar(this, 0);
        registerMessageReceiver();  // used for receive msg
        if (mAdapter == null) {
            mAdapter = new PayListAdapter(this);
        }
        // data must exist before the first query below, because onSuccess appends to it.
        if (data == null) {
            data = new ArrayList<>();
        }
        mListview.setAdapter(mAdapter);
        mAdapter.setOnClickListener(new PayListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Taps beyond the loaded rows are ignored.
                if (pos < data.size()) {
                    OrderResultBean.OrdersBean currentOrder = data.get(pos);
                    selectedOrder = currentOrder;
                    // Only FAIL and NO orders open the payment picker. Result code 110 is matched
                    // in onActivityResult to pay the selected order.
                    if ("FAIL".equals(currentOrder.getOrderStatus()) || "NO".equals(currentOrder.getOrderStatus())) {//重新支付的订单
                        Intent intent = new Intent(mContext, SelectPayMethodActivity.class);
                        intent.putExtra("money", currentOrder.getTransAmount());
                        startActivityForResult(intent , 110);
                    }
                }
            }
        });

        // queryDate is an eight-digit yyyyMMdd string; setDateText shows its first four digits as
        // the year and the next two as the month.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        queryDate = format.format(new Date(System.currentTimeMillis()));
        setDateText(queryDate);
        // The first load runs without a loading spinner.
        hideLoading();
        NetQueryUtil.getOrderPages(orderstatus, consume, queryDate, pageSize,pageIndex,orderCallback);

        Intent intent = getIntent();
        // When opened from a push, the content is shown in a dialog; the title comes first from
        // type, then biz_type qrcode or payment overrides it, and the button only dismisses.
        if (intent != null && "JIGUANG".equals(intent.getStringExtra("JIGUANG"))){//极光推送消息
            typePush = intent.getStringExtra("type");
            typeBiz = intent.getStringExtra("biz_type");
            contentPush = intent.getStringExtra("content");
            String messageTitle = "infomation".equals(typePush) ? "推送消息" : "系统消息";
            if ("qrcode".equals(typeBiz ))
                messageTitle = "二维码消费通知";
            else if ("payment".equals(typeBiz ))
                messageTitle = "扣费通知";
            new AlertDialog.Builder(this).setTitle(messageTitle).setMessage(contentPush).setIcon(2131558417).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create().show();
        }
    }

    /**
     * Must run before any query, because the handler and setDateText use these views.
     */
    private void initViews(){
        datePicker = findViewById(R.id.text_year);
        monthTextview = findViewById(R.id.text_month);
        statusTextview= findViewById(R.id.text_pay_status);
        datePickerLayout = findViewById(R.id.pick_date);
        mTextviewTotalAmount = findViewById(R.id.text_amount);
        filterTextview = findViewById(R.id.layout_filter);
        filterTextview.setOnClickListener(this);
        mListview = findViewById(R.id.listview_pay_list);
        datePickerLayout.setOnClickListener(this);
        mRefreshLayout = findViewById(R.id.refresh);
        mRefreshLayout.setLoadMore(true);
        mRefreshLayout.setMaterialRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down starts over from page one with an empty list.
                data.clear();
                pageIndex = 0;
                NetQueryUtil.getOrderPages(orderstatus, consume, queryDate, pageSize,pageIndex,orderCallback);
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onLoadMore(materialRefreshLayout);
                // Incremented before the request; case 101 steps it back if the load fails.
                pageIndex ++ ;
                NetQueryUtil.getOrderPages(orderstatus, consume, queryDate, pageSize,pageIndex,orderCallback);
            }
        });
    }

    /**
     * 设置页面中的时间
     * @param pickDate 年月日
     */
    private void setDateText(String pickDate) {
        datePicker.setText(pickDate.substring(0, 4) + "年");
        monthTextview.setText(pickDate.substring(4, 6));
    }

    /**
     * 设置页面中的订单状态
     * @param orderStatus
     */
    private void setStatusText(String orderStatus) {
        String statusText = getString(2131755064);
        if ("REFUND".equals(orderStatus))
            statusText = getString(2131755496);
        else if ("FAIL".equals(orderStatus))
            statusText = getString(2131755448);
        else if ("ING".equals(orderStatus))
            statusText = getString(2131755452);
        else if ("NEEDPAY".equals(orderStatus))
            statusText = getString(2131755415);
        else if ("NO".equals(orderStatus))
            statusText = getString(2131755415);
        else if ("PAID".equals(orderStatus))
            statusText = getString(2131755439);
        statusTextview.setText(statusText);
    }

    /**
     * A local broadcast with this action reloads from page one; any exception during that is
     * caught and ignored.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.raltarex.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    pageIndex = 0;
                    data.clear();
                    NetQueryUtil.getOrderPages(orderstatus, consume, queryDate, pageSize,pageIndex,orderCallback);
                }
            } catch (Exception e) {
            }
        }
    }
    /**
     * Registered in onCreate and unregistered in onDestroy with the same instance.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);    //设置优先级
        filter.addAction("com.raltarex.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * type is both the dialog's message format and the pattern used to work out the start date.
     */
    private void showDatePicker(String type, DateType dateType) {
        DatePickDialog datePicker = new DatePickDialog(this);
        datePicker.setYearLimt(3);
        datePicker.setTitle(getString(2131755521));
        datePicker.setType(dateType);
        datePicker.setMessageFormat(type);
        datePicker.setOnChangeLisener(new DateChangeListener() {
            @Override
            public void onDateChanged(Date date) {
                CommonUtils.formatDate(date);
            }
        });
        datePicker.setOnSureLisener(new DateConfirmListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onDateConfirmed(Date date) {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                // Only year and month are picked, but the date is stored as full yyyyMMdd like the
                // initial one.
                queryDate = format.format(date);
                setDateText(queryDate);
                pageIndex = 0;
                data.clear();
                showLoading(getString(2131755485));
                // Choosing a date clears both filters, and setStatusText("None") then shows the
                // default label.
                orderstatus =  "None";
                consume = "None";
                NetQueryUtil.getOrderPages(orderstatus, consume, queryDate, pageSize,pageIndex,orderCallback);
                setStatusText(orderstatus);
            }
        });
        // Formats now with type and parses it back strictly, so with "yyyy-MM" the picker starts
        // on the first day of the current month; if parsing fails, selectDate stays null.
        String now = new SimpleDateFormat(type).format(new Date(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(now)) {
            SimpleDateFormat format = new SimpleDateFormat(type);
            format.setLenient(false);
            Date selectDate = null;
            try {
                selectDate = format.parse(now);
            } catch (ParseException e) {
            }
            datePicker.setStartDate(selectDate);
        }
        datePicker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the payment picker started for an order tap; payCallback then posts 102 or
        // 103.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            if (data != null) {
                String checkPwd = data.getStringExtra("payPswd");
                String payType = data.getStringExtra("payType");
                String checkPwdOtherPayMethod = data.getStringExtra("payTypeId");
                // The order tapped before the payment screen opened is paid, even if the list
                // was reloaded meanwhile.
                if (selectedOrder != null) {
                    showLoading("支付中...");
                    NetQueryUtil.orderPay( payType,checkPwdOtherPayMethod  , selectedOrder.getOrderNo() , checkPwd  , selectedOrder.getSlot(),payCallback);
                }
            }
        } else if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Both filters are replaced by the codes from
                // PayListSelectFilterActivity.setFilterResult, which may be an empty string when a
                // label had no match.
                consume = data.getStringExtra("consume");
                orderstatus = data.getStringExtra("orderstatus");
                showLoading(getString(2131755485));
                pageIndex = 0;
                // this.data is used because the parameter data hides the list field.
                this.data.clear();
                NetQueryUtil.getOrderPages(orderstatus, consume, queryDate, pageSize,pageIndex,orderCallback);
                setStatusText(orderstatus);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_filter:
                Intent intent = new Intent(PayListActivity.this, PayListSelectFilterActivity.class);
                startActivityForResult(intent, 111);
                break;
            case R.id.pick_date:
                // Opens a year-month picker for the query date.
                showDatePicker("yyyy-MM", DateType.TYPE_YM);
                break;
            default:
                break;
        }
    }

    /**
     * onSuccess appends the page before posting 100, so the handler sees the new rows; onFailure
     * and onError both post 101 with the message text.
     */
    NetCallback<OrderResultBean> orderCallback = new NetCallback<OrderResultBean>() {
        @Override
        public void onFailure(String msg) {//errorStr
            Message message = new Message();
            message.what = 101;
            message.obj = msg;
            handler.sendMessage(message);
        }

        @Override
        public void onSuccess(OrderResultBean orderResultBean) {
            data.addAll(orderResultBean.getOrders());
            Message message = new Message();
            message.what = 100;
            message.obj = orderResultBean;
            handler.sendMessage(message);
        }

        @Override
        public void onError(String errorMes) {
            Message message = new Message();
            message.what = 101;
            message.obj = errorMes;
            handler.sendMessage(message);
        }
    };

    /**
     * onSuccess posts 102 to reload the list; onFailure and onError both post 103 to hide the
     * spinner and show the text.
     */
    NetCallback<String> payCallback = new NetCallback<String>() {
        @Override
        public void onFailure(String msg) {//errorStr
            Message message = new Message();
            message.what = 103;
            message.obj = msg;
            handler.sendMessage(message);
        }

        @Override
        public void onSuccess(String code) {
            Message message = new Message();
            message.what = 102;
            message.obj = code;
            handler.sendMessage(message);
        }

        @Override
        public void onError(String code) {
            Message message = new Message();
            message.what = 103;
            message.obj = code;
            handler.sendMessage(message);
        }
    };

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Matches registerMessageReceiver so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
