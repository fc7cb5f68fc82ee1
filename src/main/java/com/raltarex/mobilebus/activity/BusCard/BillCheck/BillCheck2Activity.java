/*
 * Shows the recharge bills of one card for a chosen month or year, and opens a detail screen for a
 * tapped bill. onCreate binds the views, then initData reads the card passed in as cardInfo,
 * writes today's year and month into the two date labels and, when a card is present, calls
 * loadRecords. loadRecords reads the year and month back from those labels, clears records and
 * asks sessionHelper.queryBillList for the card's bills with queryType, which is 1 from the month
 * tab and 2 from the year tab. The two tabs and the date picker each change that state and call
 * loadRecords again, so the labels and queryType are the shared inputs of every query.
 */
package com.raltarex.mobilebus.activity.BusCard.BillCheck;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.pay.BalancePayListActivity;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.yearcheck.BillCheckBean;
import com.raltarex.mobilebus.entity.yearcheck.YearCheckCardInfo;
import com.melsaro.sdk.BillCheckAdapter;
import com.melsaro.sdk.DateChangeListener;
import com.melsaro.sdk.ApiErrorHandler;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.DateConfirmListener;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.SpUtils;
import com.melsaro.sdk.BaseObserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BillCheck2Activity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView monthTab;
    private TextView yearTab;
    private RelativeLayout dateSelectLayout;

    private TextView yearText;
    private TextView monthText;

    /**
     * Holds today's date as yyyyMMdd at start; after a pick it becomes the chosen yyyyMM with that
     * month's last day appended.
     */
    private String currentDate;
    /**
     * First day of the shown month, as yyyyMM followed by 01.
     */
    private String startDate;

    private YearCheckCardInfo cardInfo;
    private ListView recordList;

    /**
     * Sent to queryBillList as is: 1 while the month tab is active, 2 after the year tab is
     * tapped.
     */
    private int queryType = 1;
    private List<BillCheckBean> records = new ArrayList<BillCheckBean>();
    private BillCheckAdapter adapter;
    private TextView monthLayout;
    private TextView yearLayout;
    private void initData() {
        Intent it = getIntent();
        if (it != null){
            cardInfo = it.getParcelableExtra("cardInfo");
        }

        // The labels must be filled before loadRecords runs, because loadRecords reads the year
        // and month from them rather than from currentDate.
        currentDate = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        updateDateText(currentDate);
        // substring(0,6) keeps the yyyyMM prefix, so appending 01 gives the first day of the
        // current month.
        startDate = currentDate.substring(0,6) + "01";
        // On this first call the adapter does not exist yet, which is why loadRecords checks it
        // for null before notifying.
        if(cardInfo != null){
            loadRecords();
        }
        adapter = new BillCheckAdapter(BillCheck2Activity.this);
        recordList.setAdapter(adapter);
        adapter.setData(records);

        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's rows, and the bill at that row is passed
                // whole to the detail screen.
                BillCheckBean info = adapter.getItem(position);
                openDetail(info);
            }
        });
    }

    /**
     * Registers this activity as the click handler for both tabs and the date selector; the total,
     * recall_card, line, count and money views are looked up but not kept.
     */
    private void initViews() {

        monthTab = findViewById(R.id.month_tab);
        monthTab.setOnClickListener(this);
        yearTab = findViewById(R.id.year_tab);
        yearTab.setOnClickListener(this);
        monthLayout = findViewById(R.id.month_layout);
        yearLayout = findViewById(R.id.year_layout);
        recordList = findViewById(R.id.list);

        yearText = findViewById(R.id.year);
        monthText = findViewById(R.id.month);

        TextView total = findViewById(R.id.total);
        RelativeLayout recallCard = findViewById(R.id.recall_card);
        dateSelectLayout = findViewById(R.id.date_selector);
        dateSelectLayout.setOnClickListener(this);

        ImageView line = findViewById(R.id.line);

        TextView count = findViewById(R.id.count);
        TextView money = findViewById(R.id.money);

    }

    /**
     * Returns without a dialog or a change to the list when no token is stored under
     * YearCheck_token; otherwise it expects cardInfo to be set, since the card number comes from
     * it.
     */
    private void loadRecords(){
        String token = (String) SpUtils.get(BillCheck2Activity.this,"YearCheck_token","");
        if(TextUtils.isEmpty(token))return;
        // 取出年跟月
        String year  = yearText.getText().toString().substring(0,4);
        String month = monthText.getText().toString();

        showDefaultDialog();
        // The list is cleared before the request so that results are replaced rather than
        // appended, and the adapter is told at once so that the old rows are no longer shown.
        records.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        subscription.add(sessionHelper.queryBillList(token,cardInfo.getCard().getCardNo(),year,month,queryType)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver<BaseBusResult<List<BillCheckBean>>>() {
                    @Override
                    public void onNext(BaseBusResult<List<BillCheckBean>> result) {
                        // Only code 200 counts as success; a null data list then leaves the
                        // cleared list empty, and any other code shows the server message.
                        if(200 == result.getCode()){
                            if (result.getData() != null){
                                records.addAll(result.getData());
                            }
                        }else
                            showMessage(result.getMsg());
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                        // Refreshes on completion. After onError the list stays cleared, as it
                        // was redrawn when the request started.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        showMessage(ApiErrorHandler.getErrorMessage(e));
                    }
                }));
    }

    /**
     * Takes any string that starts with yyyyMM: characters 0 to 4 become the year label with
     * year_tag appended and characters 4 to 6 the month label, so both the yyyyMMdd and yyyyMM
     * inputs used here work.
     */
    private void updateDateText(String date){
        yearText.setText(date.substring(0,4) + getString(R.string.year_tag));
        monthText.setText(date.substring(4, 6));
    }

    /**
     * Builds a picker limited by setYearLimt(1) that starts at the current period and, on confirm,
     * reloads the bills for the chosen month.
     */
    private void showDatePicker(String format, DateType dateType) {

        DatePickDialog dateMin = new DatePickDialog(this);

        dateMin.setYearLimt(1);
        //自定义对话框标题
        dateMin.setTitle(getString(R.string.pickdate));
        //设置日期类型，如年月日，时分，年月
        dateMin.setType(dateType);
        //设置显示时间格式
        dateMin.setMessageFormat(format);
        //设置日期选择回调
        dateMin.setOnChangeLisener(new DateChangeListener() {
            @Override
            public void onDateChanged(Date date) {
                // Each scroll step is handed to CommonUtils.saveDate; the bills are reloaded only
                // when the choice is confirmed.
                CommonUtils.saveDate(date);
            }
        });
        //设置日期确认回调
        dateMin.setOnSureLisener(new DateConfirmListener() {
            @Override
            @SuppressLint("SimpleDateFormat")
            public void onDateConfirmed(Date date) {
                // Only year and month are taken from the confirmed date; currentDate gets the
                // month's last day from BalancePayListActivity.getMaxDayOfMonth.
                String dateStr = new SimpleDateFormat("yyyyMM").format(date);
                updateDateText(dateStr);
                startDate = dateStr + "01";
                currentDate = dateStr + BalancePayListActivity.getMaxDayOfMonth(date);
                loadRecords();
            }
        });
        // Formatting now with the same pattern and parsing it back strictly drops the fields the
        // pattern lacks, so with yyyy-MM the start date is the first day of the current month at
        // midnight. If parsing fails, date stays null and that null is passed on.
        String dateStr = new SimpleDateFormat(format).format(new Date(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(dateStr)){
            SimpleDateFormat sf = new SimpleDateFormat(format);
            sf.setLenient(false);
            Date date = null;
            try {
                date =  sf.parse(dateStr);
            } catch (ParseException ignored) {
            }
            dateMin.setStartDate(date);
        }
        //显示dialog
        dateMin.show();
    }

    private void openDetail(BillCheckBean data){
        Intent it = new Intent(this,BillCheck3Activity.class);
        it.putExtra("info",data);
        startActivity(it);
    }

    /**
     * getColor(int) on Context needs API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.date_selector:
                showDatePicker("yyyy-MM", DateType.TYPE_YM);
                break;
            case R.id.month_tab:
                // Each tab colours itself as selected, shows its own layout and hides the other's,
                // then reloads with its queryType; this reload happens even when the tab was
                // already active.
                monthTab.setTextColor(getColor(R.color.select_text));
                monthLayout.setVisibility(View.VISIBLE);
                yearTab.setTextColor(getColor(R.color.app_tab_text));
                yearLayout.setVisibility(View.INVISIBLE);
                queryType = 1;
                loadRecords();
                break;
            case R.id.year_tab:
                yearTab.setTextColor(getColor(R.color.select_text));
                yearLayout.setVisibility(View.VISIBLE);
                monthTab.setTextColor(getColor(R.color.app_tab_text));
                monthLayout.setVisibility(View.INVISIBLE);
                queryType = 2;
                loadRecords();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_check2);
        // initViews must come first because initData writes to the labels and list that it finds.
        initViews();
        initData();
    }
}
