/*
 * Shows the wallet balance passed in by the caller and a paged list of trade records for one month
 * and one trade type. Every query goes through NetQueryUtil.tradeQuery using the shared fields
 * accountId, tradeType, startDate, endDate, pageIndex and pageSize, and every answer lands in
 * queryCallback. Picking a month, picking a trade type or pulling to refresh clears bills and
 * resets pageIndex to 0 before querying. Loading more advances pageIndex instead. queryCallback
 * appends each page to bills, sets hasMore from pageCount, and hands the whole list to the
 * adapter.
 */
package com.raltarex.mobilebus.activity.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.core.utils.GsonUtil;
import com.raltarex.mobilebus.entity.wallet.BalancePayListBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melsaro.sdk.BalancePayListAdapter;
import com.melsaro.sdk.DateChangeListener;
import com.melsaro.sdk.DateConfirmListener;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.MoneyUtil;
import com.melsaro.sdk.NetCallback;
import com.melsaro.sdk.RefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BalancePayListActivity extends BaseActivity implements View.OnClickListener {
    private TextView yearText;

    private TextView monthText;

    private RelativeLayout monthSelector;

    private TextView balanceText;

    private LinearLayout billTypeSelector;

    private ListView billList;

    private MaterialRefreshLayout refreshLayout;

    private BalancePayListAdapter adapter;

    /**
     * Held so the anonymous item click listener can start the detail screen with this activity as
     * the context.
     */
    private Activity activity = this;

    // 账单
    private String startDate;

    /**
     * Both dates are yyyyMMdd strings. startDate is always the first of a month, and endDate is
     * either today or the last day of the chosen month.
     */
    private String endDate;

    /**
     * Collects every page fetched since the last reset and is given whole to the adapter. Each of
     * the three reset paths clears it before page 0 is requested.
     */
    private List<BalancePayListBean> bills = new ArrayList<>();

    // 查询条件
    private int pageIndex = 0;

    /**
     * pageIndex is zero-based, as the pageCount check in queryCallback shows. Each request asks
     * for pageSize records of that page.
     */
    private int pageSize = 10;

    /**
     * Starts as "00" and afterwards holds whichever entry of HttpConfig.tradeTypeCodes was picked
     * in the type dialog.
     */
    private String tradeType = "00";

    private TextView billTypeText;

    // 余额
    private long balance = 0;

    /**
     * Set by each successful response. While it is false, load-more only stops the spinner and
     * shows a message, without querying.
     */
    private boolean hasMore = true;

    private String accountId = "";

    /**
     * Returns the number of days in the month that contains date, for example 29 for a leap-year
     * February. The month picker uses it to build endDate.
     */
    public static int getMaxDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        //这个月的最大天数
        int day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return day;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_pay_list);

        initViews();
        CommonUtils.setStatusBar(this, 0);
        initData();
    }

    /**
     * Must run after initViews, because it writes to balanceText, the year and month labels and
     * billList.
     */
    private void initData() {
        //从intent取出传入的余额和账户
        Intent intent = getIntent();
        if (intent != null) {
            balance = intent.getLongExtra("money", 0);
            accountId = intent.getStringExtra("accountId");
            // The "money" extra is in hundredths and defaults to 0. For example, 1234 becomes
            // 12.34 before MoneyUtil formats it.
            balanceText.setText(MoneyUtil.format(balance * 0.01));
        }

        //默认查询本月1日至今天
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        endDate = formatter.format(new Date(System.currentTimeMillis()));
        // Keeps today's yyyyMM prefix and appends 01, so the first query covers the current month
        // from its first day up to today.
        startDate = endDate.substring(0, 6) + "01";
        // showYearMonth reads only the first six characters, so the full yyyyMMdd string works
        // here.
        showYearMonth(endDate);

        // The adapter is created before the first query, so queryCallback's adapter.setData always
        // has a target.
        adapter = new BalancePayListAdapter(this);
        adapter.setOnItemClickListener(new BalancePayListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BalancePayListBean bean) {
                Intent intent = new Intent(activity, BalancePayInfoActivity.class);
                // Putting the bean into the intent requires BalancePayListBean to be Parcelable or
                // Serializable.
                intent.putExtra("info", bean);
                startActivity(intent);
            }
        });
        billList.setAdapter(adapter);

        // Only this first load, the month change and the type change show the loading dialog.
        // Refresh and load-more rely on the refresh layout's own indicator.
        showLoading(getString(2131755485));
        NetQueryUtil.tradeQuery(accountId, tradeType, startDate, endDate, pageIndex, pageSize, queryCallback);
    }

    private void initViews() {
        //标题栏
        yearText = findViewById(R.id.tv_year);
        monthText = findViewById(R.id.tv_month);
        TextView mTvWeek = findViewById(R.id.tv_week);

        //日期选择框
        RelativeLayout rlDateSelector = findViewById(R.id.rl_date_selector);

        //选择日期
        monthSelector = findViewById(R.id.rl_month_selector);
        monthSelector.setOnClickListener(this);

        ImageView ivAnim = findViewById(R.id.line);

        //余额
        TextView tvBalanceTitle = findViewById(R.id.tv_balance_title);
        balanceText = findViewById(R.id.tv_balance);

        //账单类型选择框
        billTypeSelector = findViewById(R.id.ll_billTypeSelector);
        billTypeSelector.setOnClickListener(this);

        billList = findViewById(R.id.lv_bill);


        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                //下拉刷新
                bills.clear();
                // Refresh keeps the chosen month and trade type and starts again from page 0.
                pageIndex = 0;
                NetQueryUtil.tradeQuery(accountId, tradeType, startDate, endDate, pageIndex, pageSize, queryCallback);
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                //上拉加载
                super.onLoadMore(materialRefreshLayout);
                if (!hasMore) {
                    refreshLayout.finishRefreshLoadMore();
                    showMessage("没有更多的内容了！");
                } else {
                    // The increment happens before the response arrives; a failed request rolls it
                    // back in queryCallback, so the next load-more asks for the same page again.
                    pageIndex++;
                    NetQueryUtil.tradeQuery(accountId, tradeType, startDate, endDate, pageIndex, pageSize, queryCallback);
                }
            }
        });

        billTypeText = findViewById(R.id.tv_billid);
    }

    /**
     * Expects a string that starts with yyyyMM. It shows the year followed by a string resource,
     * and the two-digit month.
     */
    private void showYearMonth(String data) {
        yearText.setText(data.substring(0, 4) + this.getString(2131755783));
        monthText.setText(data.substring(4, 6));
    }

    /**
     * 展示时间选择器
     */
    private void showDatePicker(String dformat, DateType dtype) {
        DatePickDialog dateTimePicker = new DatePickDialog(this);

        dateTimePicker.setYearLimt(Calendar.YEAR);
        dateTimePicker.setTitle(getString(2131755521));
        dateTimePicker.setType(dtype);
        dateTimePicker.setMessageFormat(dformat);
        dateTimePicker.setOnChangeLisener(new DateChangeListener() {
            @Override
            public void onDateChanged(Date datee) {
                CommonUtils.formatDate(datee);
            }
        });

        dateTimePicker.setOnSureLisener(new DateConfirmListener() {
            @Override
            @SuppressLint("SimpleDateFormat")
            public void onDateConfirmed(Date datee) {
                SimpleDateFormat f = new SimpleDateFormat("yyyyMM");
                String select_data = f.format(datee);
                showYearMonth(select_data);
                //预存起开始时间和结束时间
                BalancePayListActivity.this.startDate = select_data + "01";
                // Only the year and month of the picked date are kept, so the range covers the
                // whole month. For example, a picked 30-day month gives yyyyMM01 to yyyyMM30.
                BalancePayListActivity.this.endDate = select_data + getMaxDayOfMonth(datee);

                // Resetting before the query makes the new month's first page replace the old
                // records instead of being appended to them.
                pageIndex = 0;
                bills.clear();

                showLoading("查询中...");
                //根据选择的年月搜索
                NetQueryUtil.tradeQuery(accountId, tradeType, startDate, endDate, pageIndex, pageSize, queryCallback);
            }
        });

        //默认选中当前月份
        SimpleDateFormat data_format = new SimpleDateFormat(dformat);
        // Formatting the current time with the picker's pattern and parsing it back drops the
        // smaller fields. With yyyy-MM the picker opens on the first of this month. If parsing
        // fails, to_date stays null.
        String now_data = data_format.format(new Date(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(now_data)) {
            Date to_date = null;
            SimpleDateFormat formatter = new SimpleDateFormat(dformat);
            formatter.setLenient(false);//对日期字符串的解析是非宽松的
            try {
                to_date = formatter.parse(now_data);
            } catch (ParseException e) {

            }
            dateTimePicker.setStartDate(to_date);
        }

        dateTimePicker.show();
    }

    @Override
    public void onClick(View v) {
        // The month row opens a year-month picker. The bill type row opens a list dialog built
        // from HttpConfig.tradeTypeNames.
        switch (v.getId()) {
            case R.id.rl_month_selector:
                showDatePicker("yyyy-MM", DateType.TYPE_YM);
                break;

            case R.id.ll_billTypeSelector:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("选择交易类型").setItems(HttpConfig.tradeTypeNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        billTypeText.setText(HttpConfig.tradeTypeNames[which]);
                        // The name and the code are read at the same index, so tradeTypeNames and
                        // tradeTypeCodes must keep the same order and length.
                        tradeType = HttpConfig.tradeTypeCodes[which];
                        bills.clear();
                        pageIndex = 0;
                        showLoading(getString(2131755485));
                        NetQueryUtil.tradeQuery(accountId, tradeType, startDate, endDate, pageIndex, pageSize, queryCallback);
                    }
                })
                        .show();
                break;
        }
    }

    /**
     * Shared by every query on this screen. On arrival it reads pageIndex as the page that was
     * requested.
     */
    NetCallback<JsonObject> queryCallback = new NetCallback<JsonObject>() {
        @Override
        public void onFailure(String msg) {
            // Undoes the load-more increment so the same page is asked for again. Page 0 is never
            // decremented.
            if (pageIndex > 0) {
                pageIndex--;
            }
            hideLoading();
            showMessage(msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The view calls go through runOnUiThread so they run on the main thread
                    // whatever thread delivers the callback.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                }
            });
        }

        @Override
        public void onSuccess(JsonObject result) {
            hideLoading();
            try {
                int pageCount = result.get("pageCount").getAsInt();
                // With pageCount 3, page index 2 gives 3 <= 3, so hasMore becomes false. Page
                // index 1 gives 3 <= 2, which is false, so more remain.
                if (pageCount <= (pageIndex + 1)) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }
                // Each element of datas becomes a BalancePayListBean and is appended. If a field
                // is missing, the catch ignores it and bills keeps whatever was added before.
                JsonArray array = result.get("datas").getAsJsonArray();
                for (int i = 0; i < array.size(); i++) {
                    BalancePayListBean mBean = GsonUtil.fromJsonObject(array.get(i).getAsJsonObject(), BalancePayListBean.class);
                    bills.add(mBean);
                }
            } catch (Exception e) {

            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                    // The whole accumulated list is passed each time, not just the newest page.
                    adapter.setData(bills);
                }
            });
        }

        @Override
        public void onError(String code) {
            // Handles failure the same way as onFailure, but shows the error code string.
            if (pageIndex > 0) {
                pageIndex--;
            }
            hideLoading();
            showMessage(code);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                }
            });
        }
    };
}
