/*
 * Shows the user's annual-check orders in a pull-to-refresh list, loaded with a token kept in
 * SpUtils. Each load is started by the refresh layout, both on create and after an order's NFC
 * step returns RESULT_OK for request 1234. Tapping an order opens NfcReadWriteActivity with the
 * card number, order number and fixed step and doType values. Every path through a load stops the
 * refresh indicator.
 */
package com.raltarex.mobilebus.activity.BusCard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.BusCard.recharge.NfcReadWriteActivity;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.nfc.YearCheckOrderBean;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.RefreshListener;
import com.melsaro.sdk.ApiErrorHandler;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.SpUtils;
import com.melsaro.sdk.YearCheckOrderAdapter;
import com.melsaro.sdk.BaseObserver;

import java.util.List;

public class BusCardYearCheckListActivity extends BaseActivity {
    private MaterialRefreshLayout refreshLayout;
    private TextView emptyView;
    private ListView listView;
    private YearCheckOrderAdapter adapter;

    private void initViews() {
        emptyView = findViewById(R.id.tv_empty);
        refreshLayout = findViewById(R.id.layout_refresh);
        listView = findViewById(R.id.add_list);
    }

    private void loadYearCheckList() {
        // An empty token means no login, so the load ends at once and the spinner still has to be
        // stopped.
        String userToken = (String) SpUtils.get(this, "YearCheck_token", "");
        if (TextUtils.isEmpty(userToken)) {
            showToast(getString(R.string.bus_login_first));
            refreshLayout.finishRefresh();
            return;
        }
        subscriptions.add(dataHelper.getYearCheckOrders(userToken).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .subscribe(new BaseObserver<BaseBusResult<List<YearCheckOrderBean>>>() {
                    // A new observer, and so an empty list, is made for each load, so a failed
                    // reply leaves the list null rather than keeping old data.
                    List<YearCheckOrderBean> list;

                    @Override
                    public void onNext(BaseBusResult<List<YearCheckOrderBean>> result) {
                        int code = result.getCode();
                        // Only code 200 counts as success; any other code shows the server
                        // message.
                        if (200 == code) {
                            list = result.getData();
                        } else {
                            showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // A null list shows the empty view and is still passed to the adapter, so
                        // old rows are replaced.
                        if (list == null) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        adapter.setData(list);
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh indicator must also be stopped on error.
                        refreshLayout.finishRefresh();
                        e.printStackTrace();
                        showToast(ApiErrorHandler.getErrorMessage(e));
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1234 matches the request code used when opening an order, and only a RESULT_OK return
        // reloads.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            //加载列表
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscard_year_check_list);
        CommonUtils.setStatusBar(this, 0);
        initViews();

        adapter = new YearCheckOrderAdapter(this);
        adapter.setOnClickListener(new YearCheckOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(YearCheckOrderBean bean) {
                Intent intent = new Intent(BusCardYearCheckListActivity.this, NfcReadWriteActivity.class);
                intent.putExtra("cardNo", bean.getCardCode());
                intent.putExtra("orderNo", bean.getOrderNumber());
                //年检
                intent.putExtra("step", 4);
                intent.putExtra("doType", 3);
                // Started for a result, so onActivityResult can refresh the list when the NFC step
                // reports success.
                startActivityForResult(intent, 1234);
            }
        });
        listView.setAdapter(adapter);
        //刷新初始化
        refreshLayout.setLoadMore(false);
        refreshLayout.setMaterialRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadYearCheckList();
            }
        });
        //加载数据
        refreshLayout.autoRefresh();
    }
}
