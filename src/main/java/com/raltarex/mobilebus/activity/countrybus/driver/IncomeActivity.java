/*
 * Shows driver income: a grid of time-range choices above a list of work records, both filled with
 * locally generated items. initViews must run before initData, which attaches the adapters.
 * Choosing the last time option opens a start-and-end date dialog, and the chosen range is written
 * into the range text.
 */
package com.raltarex.mobilebus.activity.countrybus.driver;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.countrybus.IncomeTimeBean;
import com.raltarex.mobilebus.entity.countrybus.IncomeWorkBean;
import com.melsaro.sdk.IncomeTimeAdapter;
import com.melsaro.sdk.IncomeWorkAdapter;
import com.melsaro.sdk.SelectDayStartEndDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IncomeActivity extends BaseFragmentActivity {
    private GridView timeGrid;
    private ListView workList;
    IncomeTimeAdapter timeAdapter;
    IncomeWorkAdapter workAdapter;
    /**
     * The formatter produces dates such as 2020/08/01 for the range label.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * The last label is the only one that opens the date dialog in the time click handler.
     */
    private String[] timeLabels = {"当天", "七天", "一个月", "三个月", "六个月", "自定义"};
    private List<IncomeTimeBean> timeItems = new ArrayList<>();
    private List<IncomeWorkBean> workItems = new ArrayList<>();
    private TextView rangeText;

    private void initData() {

        // Creates one time item per label with an empty id; only index 0 starts selected, so the
        // first range is preselected.
        for (int i = 0; i < timeLabels.length; i++) {
            IncomeTimeBean item = new IncomeTimeBean();
            item.setId("");
            item.setInfo(timeLabels[i]);
            item.setSelected(false);
            if (i == 0) {
                item.setSelected(true);
            }
            timeItems.add(item);
        }

        // Creates five sample work records. The ticket count is 8 + i*i, which gives 8, 9, 12, 17
        // and 24 for i = 0 to 4.
        for (int i = 0; i < 5; i++) {
            IncomeWorkBean item = new IncomeWorkBean();
            item.setTime("2020-08-01 7:00");
            item.setLine("\u5830\u6865\u6751\u59d4\u95e8\u53e3-\u77f3\u9f99");
            item.setTicket("" + (8 + i * i));
            item.setMoney("￥ 40");
            workItems.add(item);
        }

        timeAdapter = new IncomeTimeAdapter(this);
        workAdapter = new IncomeWorkAdapter(this);

        timeGrid.setAdapter(timeAdapter);
        workList.setAdapter(workAdapter);

        timeAdapter.setData(timeItems);
        timeAdapter.notifyDataSetChanged();

        timeAdapter.setOnClickListener(new IncomeTimeAdapter.OnTimeClickListener() {
            @Override
            public void onTimeClick(IncomeTimeBean bean) {
                // Returns unless the clicked label equals timeLabels[5]. Any of the first five
                // labels returns through the earlier tests, and any other text returns through the
                // negated last test, so only the custom-range option reaches the dialog.
                if (timeLabels[0].equals(bean.getInfo())
                        || timeLabels[1].equals(bean.getInfo())
                        || timeLabels[2].equals(bean.getInfo())
                        || timeLabels[3].equals(bean.getInfo())
                        || timeLabels[4].equals(bean.getInfo())
                        || !timeLabels[5].equals(bean.getInfo())) {
                    return;
                }

                SelectDayStartEndDialog dialog = new SelectDayStartEndDialog();
                dialog.setOnDateSelectedListener(new SelectDayStartEndDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date startDate, Date endDate) {
                        String start = dateFormat.format(startDate);
                        String end = dateFormat.format(endDate);
                        rangeText.setText("查询时间 (" + start + "-" + end + ")");
                    }
                });
                // The dialog is shown through the support fragment manager under a fixed tag.
                dialog.show(getSupportFragmentManager(), "SelectDayStartEndDialog");
            }
        });

        workAdapter.setData(workItems);
        workAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        rangeText = findViewById(R.id.tv_action);
        timeGrid = findViewById(R.id.g_time);
        TextView ticketCountText = findViewById(R.id.tv_money);
        TextView incomeText = findViewById(R.id.tv_ticket);
        workList = findViewById(R.id.work_list);
    }

    /**
     * initViews must precede initData, because initData sets adapters and text on the views that
     * initViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);

        initViews();
        CommonUtils.setStatusBar(this, 0);
        initData();
    }
}
