/*
 * Shows a live, sorted list of the buses approaching one stop on one line, refreshed every 30
 * seconds while the screen is visible. onCreate binds the views and then reads the Intent extras,
 * which fill the header and build a single LineCarsBody request. onResume starts a Handler loop
 * and onPause stops it. Each run of the loop sends the request, and the reply is stored in
 * lineCarsList in onNext. onCompleted then turns that list into BusRealTimeInfo rows for the
 * adapter.
 */
package com.raltarex.mobilebus.activity.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.bus.BusRealTimeInfo;
import com.raltarex.mobilebus.entity.bus.LineCarsBody;
import com.raltarex.mobilebus.entity.bus.SelectLineCarBean;
import com.raltarex.mobilebus.entity.bus.SelectLineCarsBean;
import com.melsaro.sdk.ApiErrorHandler;
import com.melsaro.sdk.BaseObserver;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.RealTimeInfoAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 公交详细预测
 */
public class BusRealTimeMoreActivity extends BaseFragmentActivity {

    /**
     * Keeps a reference to the Activity so the anonymous observer can pass it to the toast helper.
     */
    private Activity activity = this;

    //列表
    private ListView listView;
    //行数据
    private List<BusRealTimeInfo> realTimeInfos = new ArrayList<>();
    //请求的数据
    private List<SelectLineCarsBean> lineCarsList = new ArrayList<>();
    //请求参数内容
    private LineCarsBody lineCarsBody = new LineCarsBody();
    /**
     * Holds the one lineCarsBody added in readIntentData; if the Intent is null it stays empty and
     * every refresh returns early.
     */
    private List<LineCarsBody> requestBodies = new ArrayList<>();
    //标题信息
    private ActionBar actionBar;
    private TextView startStopText;
    private TextView endStopText;
    private TextView workTimeText;
    private TextView priceText;
    //适配器
    private RealTimeInfoAdapter adapter;
    //Url参数
    private int lineId;
    private String lineName;
    private int siteRoad;
    private int upDown;
    /**
     * Position of the chosen stop on the line; each row's stops-remaining count is measured from
     * it.
     */
    private int siteOrder;

    private Handler handler4 = new Handler();
    /**
     * Each run queries and then re-posts itself, so polling continues until onPause removes the
     * pending post. It does not wait for the previous reply before scheduling the next request.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            queryLineCars(requestBodies);
            handler4.postDelayed(this, 30000);   //每30秒钟执行一次run
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_real_time_more);
        initViews();
        CommonUtils.setStatusBar(this, 0);
        // Must follow initViews because it writes into the header views and the ListView found
        // there.
        readIntentData();
    }

    /**
     * 读取传入的Intent
     */
    private void readIntentData() {
        //获取传过来的Intent
        Intent intent = getIntent();
        if (intent != null) {
            // Int extras that are missing default to 0.
            lineId = intent.getIntExtra("lineId", 0);
            lineName = intent.getStringExtra("lineName");
            siteRoad = intent.getIntExtra("siteRoad", 0);
            upDown = intent.getIntExtra("upDown", 0);
            siteOrder = intent.getIntExtra("siteOrder", 0);
            String startStop = intent.getStringExtra("startStop");
            String endStop = intent.getStringExtra("endStop");
            String workTime = intent.getStringExtra("workTime");
            String price = intent.getStringExtra("price");

            actionBar.setTitle(lineName);
            startStopText.setText(startStop);
            endStopText.setText(endStop);
            workTimeText.setText(workTime);
            priceText.setText(price);

            lineCarsBody.setLineId(lineId);
            lineCarsBody.setCarNum(0);
            lineCarsBody.setSiteRoad(siteRoad);
            lineCarsBody.setUpDown(upDown);
            lineCarsBody.setSiteOrder(siteOrder);
            // The request list is sent as a whole, but onCompleted only uses reply entries whose
            // lineId matches this one.
            requestBodies.add(lineCarsBody);

            if (adapter == null) {
                adapter = new RealTimeInfoAdapter(this);
            }
            listView.setAdapter(adapter);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        actionBar = findViewById(R.id.action_bar);
        startStopText = findViewById(R.id.start_stop_text);
        endStopText = findViewById(R.id.end_stop_text);
        LinearLayout lineExchangeLayout = findViewById(R.id.line_exchange_layout);
        workTimeText = findViewById(R.id.work_time_text);
        priceText = findViewById(R.id.price_text);
        listView = findViewById(R.id.list_view);
    }

    /**
     * 请求(多条)线路车辆信息接口
     *
     * @param requestInfos 请求数据
     */
    private void queryLineCars(final List<LineCarsBody> requestInfos) {
        // Guard for the case where no Intent was read and no request body exists.
        if (requestInfos.size() == 0) return;
        final String userId = PrefUtil.getString("userId");
        // subscription and sessionHelper come from the base activity; while subscription is null,
        // no request is sent.
        if (subscription != null) {
            subscription.add(sessionHelper.queryLineCars(userId, requestInfos)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(new BaseObserver<BaseBusResult<List<SelectLineCarsBean>>>() {

                        @Override
                        public void onNext(BaseBusResult<List<SelectLineCarsBean>> result) {
                            // Only code 200 replaces lineCarsList. On any other code a toast shows
                            // the server message, or the code if there is no message, and
                            // lineCarsList keeps the previous data, so onCompleted re-renders the
                            // last good list.
                            if (200 == result.getCode()) {
                                lineCarsList = result.getData();
                            } else {
                                if (!TextUtils.isEmpty(result.getMsg())) {
                                    CommonUtils.showToast(activity, result.getMsg());
                                } else {
                                    CommonUtils.showToast(activity, "queryLineCars Failed! resultCode=" + result.getCode());
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            // 把所有的倒计时显示数据收集起来
                            if (lineCarsList != null) {
                                // Cleared before rebuilding so that each refresh replaces the rows
                                // instead of appending to them.
                                realTimeInfos.clear();

                                for (int j = 0; j < lineCarsList.size(); j++) {
                                    //检索与当前线路id一致的数据
                                    if (lineId == lineCarsList.get(j).getLineId()) {
                                        // Sorts the reply's list in place, using
                                        // SelectLineCarBean's own Comparable ordering; the row
                                        // order follows it.
                                        List<SelectLineCarBean> lineCarBeans = lineCarsList.get(j).getList();
                                        // 排序车辆数据
                                        Collections.sort(lineCarBeans);
                                        for (int i = 0; i < lineCarBeans.size(); i++) {
                                            //筛选出有到站倒计时的数据
                                            if (lineCarBeans.get(i).getDrawInTime() >= 0) {
                                                // Only cars with drawInTime of 0 or more become
                                                // rows; negative values are skipped.
                                                BusRealTimeInfo realTimeInfo = new BusRealTimeInfo();
                                                realTimeInfo.setLineId(lineId);
                                                realTimeInfo.setLineName(lineName);
                                                realTimeInfo.setDrawInTime(lineCarBeans.get(i).getDrawInTime());
                                                realTimeInfo.setDistance(lineCarBeans.get(i).getDistance());
                                                realTimeInfo.setPlateCode(lineCarBeans.get(i).getPlateCode());
                                                // Stops remaining is siteOrder minus the car's next
                                                // stop number; for example, siteOrder 10 and nextNum
                                                // 7 give 3.
                                                realTimeInfo.setNextStationNum(siteOrder - lineCarBeans.get(i).getNextNum());
                                                realTimeInfos.add(realTimeInfo);
                                            }
                                        }
                                    }
                                }
                                // The same realTimeInfos instance is passed on every refresh.
                                adapter.setData(realTimeInfos);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The reply stream ends with the error, so onCompleted does not run
                            // and the displayed rows stay as they were.
                            e.printStackTrace();
                            showMessage(ApiErrorHandler.getErrorMessage(e));
                        }
                    }));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending post here is what stops polling while the screen is hidden.
        handler4.removeCallbacks(refreshTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first refresh runs 100 ms after each resume, and then every 30 s after that.
        handler4.postDelayed(refreshTask, 100);
    }
}
