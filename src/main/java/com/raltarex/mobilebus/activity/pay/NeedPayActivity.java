/*
 * Lists bus orders awaiting payment and lets the user pay one. init wires up an adapter, a
 * pull-to-refresh listener and a local-broadcast receiver, and each of these fetches the same
 * order page through the shared orderCallback. That callback and payCallback post Messages to
 * handler, which updates the list, the refresh indicator and the toasts. Tapping an order with
 * status FAIL or NO opens SelectPayMethodActivity for a result. onActivityResult then pays
 * selectedOrder, and a successful payment triggers another fetch.
 */
package com.raltarex.mobilebus.activity.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cjj.MaterialRefreshLayout;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.paySys.OrderResultBean;
import com.melsaro.sdk.PayOrderAdapter;
import com.melsaro.sdk.RefreshListener;
import com.melsaro.sdk.NetCallback;

import java.util.ArrayList;
import java.util.List;

public class NeedPayActivity extends BaseActivity {

    /**
     * This reference lets the anonymous listeners pass the activity as the Context of an Intent.
     */
    private Activity activity = this;

    private MaterialRefreshLayout refreshLayout;
    private ListView listView;
    private PayOrderAdapter orderAdapter;

    /**
     * Neither pageStart nor pageSize changes anywhere in this class, so every request asks for the
     * same page: start 0, size 10.
     */
    private int pageStart = 0;
    private int pageSize = 10;

    /**
     * These query filters are passed unchanged on every getOrderPages call.
     */
    private String queryType = "NEEDPAY";
    private String serviceType = "Bus";

    /**
     * This is the backing list for the adapter. The click listener indexes into it by adapter
     * position, so it must hold the same rows the adapter shows.
     */
    private List<OrderResultBean.OrdersBean> orders = new ArrayList<>();

    private MessageReceiver messageReceiver;

    // True while this screen is in the foreground
    public static boolean isResumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_need_pay);
        findViews();
        CommonUtils.setStatusBar(this, 0);
        init();
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        isResumed = true;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    private void init() {
        registerMessageReceiver();
        orderAdapter = new PayOrderAdapter(this);
        orderAdapter.setOnClickListener(new PayOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped order is kept until onActivityResult, which pays it.
                OrderResultBean.OrdersBean orderBean = orders.get(position);
                selectedOrder = orderBean;
                // Only FAIL or NO orders open the payment picker. Tapping any other order still
                // updates selectedOrder but does nothing else.
                if ("FAIL".equals(orderBean.getOrderStatus()) || "NO".equals(orderBean.getOrderStatus())) {
                    Intent intent = new Intent(activity, SelectPayMethodActivity.class);
                    intent.putExtra("money", orderBean.getTransAmount());
                    // Request code 200 is the one onActivityResult checks before paying. The
                    // picker receives the order amount under "money".
                    startActivityForResult(intent, 200);
                }
            }
        });
        listView.setAdapter(orderAdapter);
        refreshLayout.setMaterialRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh reloads the same first page, and the result reaches the handler
                // as message 100 or 101.
                NetQueryUtil.getOrderPages(queryType, serviceType, "", pageSize, pageStart, orderCallback);
            }

            // Load-more does nothing here. The handler still calls finishRefreshLoadMore on each
            // load result.
            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });

        // Any dialog is dismissed before the initial fetch, and the list fills when message 100
        // arrives.
        hideLoading();
        NetQueryUtil.getOrderPages(queryType, serviceType, "", pageSize, pageStart, orderCallback);
    }

    private void findViews() {
        listView = findViewById(R.id.listView);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.raltarex.MESSAGE_RECEIVED_ACTION");
        // This receiver is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
    }

    /**
     * This callback is shared by the initial load, pull-to-refresh, the broadcast receiver and the
     * post-payment reload. Results are forwarded as Messages so the handler applies them on the
     * thread it was created on, which is the thread that constructed the activity.
     */
    NetCallback<OrderResultBean> orderCallback = new NetCallback<OrderResultBean>() {
        @Override
        public void onFailure(String errorMsg) {
            Message message = new Message();
            message.what = 101;
            message.obj = errorMsg;
            handler.sendMessage(message);
        }

        @Override
        public void onSuccess(OrderResultBean result) {
            orders.addAll(result.getOrders());
            Message message = new Message();
            message.what = 100;
            message.obj = result;
            handler.sendMessage(message);
        }

        @Override
        public void onError(String errorMsg) {
            Message message = new Message();
            message.what = 101;
            message.obj = errorMsg;
            handler.sendMessage(message);
        }
    };

    /**
     * The message codes are: 100 means an order page loaded, 101 means the order load failed, 102
     * means payment succeeded and 103 means payment failed. Codes 102 and 103 leave the refresh
     * indicator alone.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100) {
                hideLoading();
                // finishRefresh() and finishRefreshLoadMore() are called together on every load result, success or
                // failure.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
                OrderResultBean orderBean = (OrderResultBean) msg.obj;
                // The list is replaced rather than appended, so repeated fetches of the same page
                // do not duplicate rows.
                orders.clear();
                orders.addAll(orderBean.getOrders());
                orderAdapter.setOrders(orders);
            } else if (msg.what == 101) {
                hideLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
                showToast((String) msg.obj);
            } else if (msg.what == 103) {
                hideLoading();
                showToast((String) msg.obj);
            } else if (msg.what == 102) {
                // Payment went through: reload the order list
                NetQueryUtil.getOrderPages(queryType, serviceType, "", pageSize, pageStart, orderCallback);
            }
            // Returning false lets the Handler's own handleMessage run as well; the default
            // implementation does nothing.
            return false;
        }
    });

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception thrown while handling the broadcast is caught and ignored here.
            try {
                String action = intent.getAction();
                if ("com.raltarex.MESSAGE_RECEIVED_ACTION".equals(action)) {
                    NetQueryUtil.getOrderPages(queryType, serviceType, "", pageSize, pageStart, orderCallback);
                }
            } catch (Exception e) {

            }
        }
    }

    // The order tapped before the picker opened; unaffected by list reloads.
    private OrderResultBean.OrdersBean selectedOrder;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Payment goes ahead only for request 200 with RESULT_OK, non-null result data and a
        // previously tapped order. The password, pay type and account id come from the picker's
        // extras.
        if (200 == requestCode) {
            if (RESULT_OK == resultCode) {
                if (data != null && selectedOrder != null) {
                    String payPassword = data.getStringExtra("payPswd");
                    String payType = data.getStringExtra("payType");
                    String accountId = data.getStringExtra("payTypeId");
                    showLoading("\u652f\u4ed8\u4e2d...");
                    // The loading dialog stays up while paying. Message 103 hides it. On success,
                    // message 102 starts a reload without hiding it, and dismissal is left to the
                    // later 100 or 101 branch.
                    NetQueryUtil.orderPay(payType, accountId, selectedOrder.getOrderNo(), payPassword, selectedOrder.getSlot(), payCallback);
                }
            }
        }
    }

    /**
     * The payment outcome is routed to the handler: success becomes 102, while failure and error
     * both become 103, carrying the message that is shown in a toast.
     */
    NetCallback<String> payCallback = new NetCallback<String>() {
        @Override
        public void onFailure(String errorMsg) {
            Message message = new Message();
            message.what = 103;
            message.obj = errorMsg;
            handler.sendMessage(message);
        }

        @Override
        public void onSuccess(String result) {
            Message message = new Message();
            message.what = 102;
            message.obj = result;
            handler.sendMessage(message);
        }

        @Override
        public void onError(String errorMsg) {
            Message message = new Message();
            message.what = 103;
            message.obj = errorMsg;
            handler.sendMessage(message);
        }
    };
}
