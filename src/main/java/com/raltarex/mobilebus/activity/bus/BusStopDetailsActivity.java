/*
 * Shows the bus lines that pass one stop, each paired with a nearby live vehicle, and lets the
 * user mark a line at that stop as home, company or a plain favourite. The stop id and name come
 * from the launching intent, and a Handler task reloads every 30 seconds while the screen is in
 * the foreground. Each reload runs two requests in sequence. querySiteDetails fetches the lines at
 * the stop, overlays locally saved markers and builds one request body per line entry.
 * queryLineCars then fetches vehicles and rebuilds the rows given to the adapter, while the
 * collect dialog writes markers to the local database and edits the shown rows in place.
 */
package com.raltarex.mobilebus.activity.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.bus.LineCarsBody;
import com.raltarex.mobilebus.entity.bus.LineCollectBean;
import com.raltarex.mobilebus.entity.bus.LineSitesBean;
import com.raltarex.mobilebus.entity.bus.SelectLineCarBean;
import com.raltarex.mobilebus.entity.bus.SelectLineCarsBean;
import com.raltarex.mobilebus.entity.bus.SiteDtosBean;
import com.raltarex.mobilebus.entity.bus.StopDetailBean;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.LineCollectDialog;
import com.melsaro.sdk.DbUtil;
import com.melsaro.sdk.StopLineAdapter;
import com.melsaro.sdk.SafeClickListener;
import com.melsaro.sdk.ApiErrorHandler;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.BaseObserver;
import com.melsaro.sdk.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 站点查询详情
 */

public class BusStopDetailsActivity extends BaseFragmentActivity {
    private final String tag = BusStopDetailsActivity.class.getSimpleName();
    private Activity activity = this;
    private ActionBar actionBar;
    private ListView listView;
    private TextView searchButton;
    private StopLineAdapter adapter;
    /**
     * Stays -1 when no stop id was passed, and querySiteDetails refuses to run while it holds that
     * value.
     */
    private int siteId=-1;
    private String siteName;
    /**
     * Holds the last successful stop response; it stays null until the first 200 reply, and a
     * later failed reload keeps the previous value.
     */
    private SiteDtosBean siteDetails;
    //路线实时车辆列表
    private List<SelectLineCarsBean> selectLineCars = new ArrayList<>();
    //途径本站的线路实时车辆列表
    private List<LineCarsBody> lineCars = new ArrayList<>();
    /**
     * Rows for the adapter, rebuilt after each vehicle query and also edited in place by the
     * collect dialog.
     */
    private List<StopDetailBean> stopDetails = new ArrayList<>();
    /**
     * Created on the main thread with the activity, so refreshTask and the queries it starts run
     * on the main thread.
     */
    private Handler handler5 = new Handler();
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // The next run is scheduled right after the query starts, not after it finishes, so
            // reloads stay 30 seconds apart whatever the replies do.
            querySiteDetails();
            handler5.postDelayed(this,30000);//延迟30秒
        }};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_details);
        // initViews must run before initList, which sets the adapter on listView and the title on
        // actionBar found here.
        initViews();
        CommonUtils.setStatusBar(this, 0);
        initList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending run stops the reload chain while hidden, and onResume starts a new
        // one, so pausing and resuming does not stack chains.
        handler5.removeCallbacks(refreshTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a load shortly afterwards, which also refreshes the rows after
        // returning from another screen.
        handler5.postDelayed(refreshTask,100);//延时100毫秒
    }

    /**
     * Finds the stop's position on a line from the last vehicle reply. For every line entry whose
     * lineId matches the record (with the record's siteId equal to this stop), any vehicle running
     * in the entry's direction sets siteOrder to that entry's siteOrder. The last such entry wins,
     * the record's own upDown is not compared, and 0 is returned when nothing matches, for example
     * before any vehicle reply has arrived.
     */
    private int findSiteOrder(LineCollectBean lineCollectBean) {
        int siteOrder = 0;
        for (int i = 0; i < selectLineCars.size(); i++) {
            SelectLineCarsBean carsBean = selectLineCars.get(i);
            int lineId = carsBean.getLineId();
            // Sorting happens in place on the lists held in selectLineCars, using the vehicles'
            // own ordering.
            Collections.sort(carsBean.getList());
            for (int j = 0; j < carsBean.getList().size(); j++) {
                SelectLineCarBean lineCar = carsBean.getList().get(j);
                if (lineId == lineCollectBean.getLineId()
                        &&siteId == lineCollectBean.getSiteId()
                        &&carsBean.getUpDown() == lineCar.getUpDown()) {
                    siteOrder = carsBean.getSiteOrder();
                }
            }
        }
        return siteOrder;
    }

    /**
     * Deletes every saved record for the row's line at this stop, in either direction; a null list
     * does nothing.
     */
    private void deleteCollects(List<LineCollectBean> collectList, StopDetailBean stopDetail) {
        if (collectList == null) return;
        for (LineCollectBean collectBean : collectList) {
            if (stopDetail.getLineId()==collectBean.getLineId()&&siteId==collectBean.getSiteId()) {
                DbUtil.delete(collectBean);
            }
        }
    }

    /**
     * Wires the row callbacks, then reads the stop id and name from the intent; the title is set
     * only when an intent is present.
     */
    private void initList() {
        if (adapter==null){
            adapter = new StopLineAdapter(this);
        }
        adapter.setOnClickListener(new StopLineAdapter.OnStopLineClickListener() {
            @Override
            public void onCollectClick(StopDetailBean stopDetail) {
                showCollectDialog(stopDetail);
            }

            @Override
            public void onLineClick(StopDetailBean stopDetail) {
                // A row tap opens the real-time screen for that line and direction, starting from
                // this stop.
                Intent intent = new Intent(BusStopDetailsActivity.this,BusRealTimeActivity.class);
                intent.putExtra("lineId",stopDetail.getLineId());
                intent.putExtra("lineName",stopDetail.getLineName());
                intent.putExtra("upDown",stopDetail.getUpDown());
                intent.putExtra("siteId",siteId);
                intent.putExtra("siteName",siteName);
                // siteOrder and siteRoad are added only when a request body exists for this line.
                // The body with the same lineId and direction is used.
                for (int i = 0; i < lineCars.size(); i++) {
                    LineCarsBody carsBody = lineCars.get(i);
                    if (carsBody.getLineId()==stopDetail.getLineId()
                            &&carsBody.getUpDown()==stopDetail.getUpDown()) {
                        intent.putExtra("siteOrder",lineCars.get(i).getSiteOrder());
                        intent.putExtra("siteRoad",1);
                        break;
                    }
                }

                startActivity(intent);
            }
        });

        listView.setAdapter(adapter);

        Intent intent = getIntent();
        if (intent!=null){
            // Without the extra, siteId stays -1, and every reload only logs and returns.
            siteId = intent.getIntExtra("siteId",-1);
            siteName = intent.getStringExtra("siteName");
            actionBar.setTitle(siteName);
        }

    }

    private void initViews() {
        // The right-hand action bar button opens the search screen.
        searchButton = findViewById(R.id.tv_right);
        searchButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                Intent intent = new Intent(BusStopDetailsActivity.this,BusSearchActivity.class);
                startActivity(intent);
            }
        });
        listView = findViewById(R.id.lv_data);
        actionBar = findViewById(R.id.action_bar);
    }

    /**
     * 查询路线实时车辆
     */
    private void queryLineCars(List<LineCarsBody> selectBeans) {
        // An empty body list means no line listed this stop among its sites, so no request is sent
        // and the existing rows stay as they are.
        if (selectBeans.size() == 0) return;
        String userId = PrefUtil.getString("userId");
        // Nothing is requested while the inherited subscription container is null.
        if (subscription != null) {
            subscription.add(sessionHelper.queryLineCars(userId,selectBeans)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(new BaseObserver<BaseBusResult<List<SelectLineCarsBean>>>(){
                        @Override
                        public void onNext(BaseBusResult<List<SelectLineCarsBean>> result) {
                            // Only a 200 reply replaces the vehicle list; any other code shows the
                            // server message, or a code-based fallback, and keeps the previous
                            // vehicles.
                            if (200 == result.getCode()) {
                                selectLineCars.clear();
                                selectLineCars.addAll(result.getData());
                            }
                            else {
                                String msg = "";
                                if (!TextUtils.isEmpty(result.getMsg())) {
                                    msg = result.getMsg();
                                    CommonUtils.showToast(activity, msg);
                                } else {
                                    msg = "queryLineCars Failed! resultCode=" + result.getCode();
                                    CommonUtils.showToast(activity, msg);
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            // Rows are built even when there is no car data, so lines without
                            // running vehicles still show.
                            if (selectLineCars == null) {
                                return;
                            }

                            // Rows are rebuilt from scratch, one per line entry of the stop, so
                            // the markers overlaid in querySiteDetails reach the rows through
                            // getCollectionType.
                            stopDetails.clear();
                            // siteDetails is not null here, because querySiteDetails checks it and
                            // its lines before calling this query.
                            for(int i = 0 ; i < siteDetails.getLineSites().size(); i++){
                                LineSitesBean sitesBean = siteDetails.getLineSites().get(i);

                                StopDetailBean detailBean = new StopDetailBean();
                                detailBean.setLineId(sitesBean.getLineId());
                                detailBean.setLineName(sitesBean.getLineName());
                                detailBean.setLineType(sitesBean.getLineType());
                                detailBean.setUpDown(sitesBean.getUpDown());
                                detailBean.setCollectType(sitesBean.getCollectionType());
                                detailBean.setNextStop(sitesBean.getSiteName());
                                detailBean.setEndSiteName(sitesBean.getEndSiteName());

                                stopDetails.add(detailBean);
                            }

                            // Each row takes the first vehicle, in sorted order, on its line and
                            // direction with a non-negative distance. For example, if the sorted
                            // list holds cars at distances -1 then 3, the car at 3 is taken. The
                            // break only leaves the vehicle loop, so a later entry for the same
                            // line can replace that choice. A row with no such vehicle keeps no
                            // car and no run status.
                            for (int i = 0; i < stopDetails.size(); i++) {
                                StopDetailBean detailBean = stopDetails.get(i);

                                for (int j = 0; j < selectLineCars.size(); j++) {
                                    SelectLineCarsBean carsBean = selectLineCars.get(j);
                                    int lineId = carsBean.getLineId();
                                    Collections.sort(carsBean.getList());
                                    for (int k = 0; k < carsBean.getList().size(); k++) {
                                        SelectLineCarBean lineCar = carsBean.getList().get(k);

                                        if (lineId == detailBean.getLineId()
                                                &&detailBean.getUpDown() == lineCar.getUpDown()
                                                &&lineCar.getDistance()>=0) {
                                            detailBean.setRunStauts(carsBean.getRunStauts());
                                            detailBean.setCarBean(lineCar);
                                            LogUtil.debug("devtag",detailBean.toString());
                                            break;
                                        }
                                    }
                                }
                            }
                            // This also runs after a non-200 reply, so the new rows are then
                            // paired with the vehicles from the previous successful reply.
                            adapter.setData(stopDetails);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a network error the rows are left unchanged and only the mapped
                            // message is shown.
                            e.printStackTrace();
                            String msg = ApiErrorHandler.getErrorMessage(e);
                            showMessage(msg);
                        }
                    }));
        }
    }

    /**
     * 查询站点信息
     */
    private void querySiteDetails() {
        // With no stop id nothing is fetched, but refreshTask keeps rescheduling itself.
        if (-1==siteId) {
            LogUtil.error(tag,"siteId==-1");
            return;
        }

        // The loading dialog appears only while no stop data has loaded yet, so the periodic
        // reloads refresh silently.
        if (siteDetails==null)
        showDefaultDialog();

            if (subscription != null) {
                String userId = PrefUtil.getString("userId");
                subscription.add(sessionHelper.querySiteDetails(userId,siteId)
                        .subscribeOn(IoScheduler.get())
                        .observeOn(MainScheduler.get())
                        .subscribe(new BaseObserver<BaseBusResult<SiteDtosBean>>(){
                            @Override
                            public void onNext(BaseBusResult<SiteDtosBean> result) {
                                // A non-200 reply keeps the older siteDetails, and onCompleted
                                // then rebuilds from that older data.
                                if (200 == result.getCode()) {
                                    siteDetails = result.getData();
                                }
                                else {
                                    String msg = "";
                                    if (!TextUtils.isEmpty(result.getMsg())) {
                                        msg = result.getMsg();
                                        CommonUtils.showToast(activity, msg);
                                    } else {
                                        msg = "querySiteDetails Failed! resultCode=" + result.getCode();
                                        CommonUtils.showToast(activity, msg);
                                    }
                                }
                            }

                            @Override
                            public void onCompleted() {
                                // hideLoading runs on every completion, including reloads that
                                // never showed the dialog.
                                hideLoading();
                                // With no data or no lines, the toast is shown and the vehicle
                                // query is skipped, so the current rows stay; this repeats on
                                // every 30-second reload.
                                if (siteDetails == null || siteDetails.getLineSites()==null || siteDetails.getLineSites().size()==0) {
                                    CommonUtils.showToast(activity, getString(R.string.tx_has_not_lines));
                                    return;
                                }

                                // Locally saved collections override the server's collection type
                                // for matching lineIds saved at this stop. The match ignores
                                // upDown.
                                List<LineCollectBean> collectBeans = DbUtil.queryAll(LineCollectBean.class);
                                if (collectBeans!=null) {
                                    for (int i = 0; i < collectBeans.size(); i++) {
                                        for (int j = 0; j < siteDetails.getLineSites().size(); j++) {
                                            if (collectBeans.get(i).getLineId()==siteDetails.getLineSites().get(j).getLineId()
                                                    &&collectBeans.get(i).getSiteId()==siteId) {
                                                // Later records overwrite earlier ones. For example,
                                                // records marked home and then yes for the same line
                                                // at this stop leave the line marked yes.
                                                siteDetails.getLineSites().get(j).setCollectionType(collectBeans.get(i).getMarker());
                                            }
                                        }
                                    }
                                }

                                // Builds one body per line entry that lists this stop. carNum and
                                // siteRoad are sent as 0, and siteOrder is the stop's viewSort on
                                // that line.
                                lineCars.clear();
                                for (int i = 0; i < siteDetails.getLineSites().size(); i++) {
                                    LineSitesBean lineSites = siteDetails.getLineSites().get(i);
                                    LineCarsBody body = new LineCarsBody();
                                    body.setCarNum(0);
                                    body.setUpDown(lineSites.getUpDown());
                                    body.setLineId(lineSites.getLineId());
                                    body.setSiteRoad(0);

                                    for (int j = 0; j < lineSites.getSiteDtos().size(); j++) {
                                        // A line that lists this stop twice adds the same body
                                        // object twice, both holding the later viewSort. A line
                                        // without this stop gets no body, so its row gets no
                                        // vehicle.
                                        if (siteId == lineSites.getSiteDtos().get(j).getId()) {
                                            body.setSiteOrder(lineSites.getSiteDtos().get(j).getViewSort());
                                            lineCars.add(body);
                                        }
                                    }
                                }

                                // The vehicle query rebuilds the rows from the siteDetails
                                // prepared above, markers included.
                                queryLineCars(lineCars);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The loading dialog is closed on failure too, and the existing
                                // rows stay.
                                hideLoading();
                                e.printStackTrace();
                                String msg = ApiErrorHandler.getErrorMessage(e);
                                showMessage(msg);
                            }
                        }));
            }
    }

    /**
     * Opens the marker dialog for one row. Its three choices, company, yes and home, follow one
     * scheme. Choosing the row's current marker clears it to no and deletes the line's records at
     * this stop. Choosing another marker replaces any record with a new one and sets every row of
     * that line to the new marker.
     */
    private void showCollectDialog(final StopDetailBean stopDetail) {
        // Saved records are read once when the dialog opens; the handlers delete from this list,
        // not from a fresh query.
        final List<LineCollectBean> collectList = DbUtil.queryAll(LineCollectBean.class);
        final String userId = PrefUtil.getString("userId");
        final String userNickName = PrefUtil.getString("userNickName");
        final LineCollectDialog dialog = new LineCollectDialog();
        dialog.setOnClickListener(new LineCollectDialog.OnCollectClickListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onCollectCompany() {
                // Choosing the marker that is already set removes it.
                boolean b = "company".equals(stopDetail.getCollectType());
                if (b) {
                    stopDetail.setCollectType("no");
                    List<LineCollectBean> collectBeans = collectList;
                    if (collectBeans!=null){
                        for (int i = 0; i < collectBeans.size(); i++) {
                            LineCollectBean collectBean = collectBeans.get(i);
                            // Each matching record, in any direction, is deleted, and every row of
                            // this line is set to no.
                            if (stopDetail.getLineId()==collectBean.getLineId()&&siteId==collectBean.getSiteId()) {
                                DbUtil.delete(collectBean);
                                for (int j = 0; j < stopDetails.size(); j++) {
                                    if (stopDetail.getLineId()==stopDetails.get(j).getLineId()) {
                                        stopDetails.get(j).setCollectType(stopDetail.getCollectType());
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                else {
                    // Otherwise the row takes the company marker, and a new record carries this
                    // stop plus the row's line, direction and end stop.
                    stopDetail.setCollectType("company");
                    LineCollectBean collectBean = new LineCollectBean();
                    collectBean.setLineId(stopDetail.getLineId());
                    collectBean.setLineName(stopDetail.getLineName());
                    collectBean.setMarker(stopDetail.getCollectType());
                    collectBean.setSiteId(siteId);
                    collectBean.setSiteName(siteName);
                    collectBean.setUpDown(stopDetail.getUpDown());
                    collectBean.setUserId(userId);
                    collectBean.setUserName(userNickName);
                    // siteOrder comes from the last vehicle reply and is 0 when no vehicle
                    // matched.
                    collectBean.setSiteOrder(findSiteOrder(collectBean));
                    collectBean.setToStation(stopDetail.getEndSiteName());

                    // Records already saved for this line and stop are removed before the new one
                    // is saved, so one record remains.
                    deleteCollects(collectList, stopDetail);
                    DbUtil.save(collectBean);
                    // Every row of this line, in either direction, takes the new marker, as a
                    // reload shows it.
                    for (int i = 0; i < stopDetails.size(); i++) {
                        if (stopDetail.getLineId()==stopDetails.get(i).getLineId()) {
                            stopDetails.get(i).setCollectType(stopDetail.getCollectType());
                        }
                    }
                    adapter.notifyDataSetChanged();

                    List<LineCollectBean> collectBeans = new ArrayList<>();
                    collectBeans.add(collectBean);
                }
                dialog.dismiss();
            }

            @Override
            public void onCollect() {
                // Same toggle as onCollectCompany, using the plain yes marker.
                boolean b = "yes".equals(stopDetail.getCollectType());
                if (b) {
                    stopDetail.setCollectType("no");
                    List<LineCollectBean> collectBeans = collectList;
                    if (collectBeans!=null){
                        for (int i = 0; i < collectBeans.size(); i++) {
                            LineCollectBean collectBean = collectBeans.get(i);
                            if (stopDetail.getLineId()==collectBean.getLineId()&&siteId==collectBean.getSiteId()) {
                                DbUtil.delete(collectBean);
                                for (int j = 0; j < stopDetails.size(); j++) {
                                    if (stopDetail.getLineId()==stopDetails.get(j).getLineId()) {
                                        stopDetails.get(j).setCollectType(stopDetail.getCollectType());
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                else {
                    // Choosing yes also replaces a company or home marker, because deleteCollects
                    // removes every record for the line at this stop first.
                    stopDetail.setCollectType("yes");
                    LineCollectBean collectBean = new LineCollectBean();
                    collectBean.setLineId(stopDetail.getLineId());
                    collectBean.setLineName(stopDetail.getLineName());
                    collectBean.setMarker(stopDetail.getCollectType());
                    collectBean.setSiteId(siteId);
                    collectBean.setSiteName(siteName);
                    collectBean.setUpDown(stopDetail.getUpDown());
                    collectBean.setUserId(userId);
                    collectBean.setUserName(userNickName);
                    collectBean.setSiteOrder(findSiteOrder(collectBean));
                    collectBean.setToStation(stopDetail.getEndSiteName());

                    deleteCollects(collectList, stopDetail);
                    DbUtil.save(collectBean);
                    for (int i = 0; i < stopDetails.size(); i++) {
                        if (stopDetail.getLineId()==stopDetails.get(i).getLineId()) {
                            stopDetails.get(i).setCollectType(stopDetail.getCollectType());
                        }
                    }
                    adapter.notifyDataSetChanged();

                    List<LineCollectBean> collectBeans = new ArrayList<>();
                    collectBeans.add(collectBean);
                }
                dialog.dismiss();
            }

            @Override
            public void onDismissedWithoutChoice() {
            }

            @Override
            public void onCollectHome() {
                // Same toggle as onCollectCompany, using the home marker.
                boolean b = "home".equals(stopDetail.getCollectType());
                if (b) {
                    stopDetail.setCollectType("no");
                    List<LineCollectBean> collectBeans = collectList;
                    if (collectBeans!=null){
                        for (int i = 0; i < collectBeans.size(); i++) {
                            LineCollectBean collectBean = collectBeans.get(i);
                            if (stopDetail.getLineId()==collectBean.getLineId()&&siteId==collectBean.getSiteId()) {
                                DbUtil.delete(collectBean);
                                for (int j = 0; j < stopDetails.size(); j++) {
                                    if (stopDetail.getLineId()==stopDetails.get(j).getLineId()) {
                                        stopDetails.get(j).setCollectType(stopDetail.getCollectType());
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                else {
                    stopDetail.setCollectType("home");
                    LineCollectBean collectBean = new LineCollectBean();
                    collectBean.setLineId(stopDetail.getLineId());
                    collectBean.setLineName(stopDetail.getLineName());
                    collectBean.setMarker(stopDetail.getCollectType());
                    collectBean.setSiteId(siteId);
                    collectBean.setSiteName(siteName);
                    collectBean.setUpDown(stopDetail.getUpDown());
                    collectBean.setUserId(userId);
                    collectBean.setUserName(userNickName);
                    collectBean.setSiteOrder(findSiteOrder(collectBean));
                    collectBean.setToStation(stopDetail.getEndSiteName());

                    deleteCollects(collectList, stopDetail);
                    DbUtil.save(collectBean);
                    for (int i = 0; i < stopDetails.size(); i++) {
                        if (stopDetail.getLineId()==stopDetails.get(i).getLineId()) {
                            stopDetails.get(i).setCollectType(stopDetail.getCollectType());
                        }
                    }
                    adapter.notifyDataSetChanged();

                    List<LineCollectBean> collectBeans = new ArrayList<>();
                    collectBeans.add(collectBean);
                }
                dialog.dismiss();
            }
        });

        // The row's marker at open time is passed as the dialog's tag.
        dialog.show(getSupportFragmentManager(),stopDetail.getCollectType());
    }
}
