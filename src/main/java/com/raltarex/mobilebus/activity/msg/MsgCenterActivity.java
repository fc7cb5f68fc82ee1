/*
 * Shows a paged list of notices for the user's district, with pull-to-refresh, load-more and an
 * optional banner ad. onCreate binds the views and the refresh listener in initViews, then
 * setupList attaches an adapter over msgList, starts an automatic refresh and sets up the ad.
 * Refresh resets pageNo to 1 and empties the list, while load-more increments pageNo, and both
 * then call loadMessages. That method asks for ten notices on the IO scheduler and appends them on
 * the main thread. Tapping a row opens MsgCenterInfoActivity with that row's id, title, content
 * and type 1.
 */
package com.raltarex.mobilebus.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.bravevan.AdBanner;
import com.cjj.MaterialRefreshLayout;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.bus.MsgListDataBean;
import com.melsaro.sdk.AdLoadError;
import com.melsaro.sdk.AdBannerListener;
import com.melsaro.sdk.AdIdSettings;
import com.melsaro.sdk.BaseObserver;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.LogUtil;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.MsgAdapter;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.RefreshListener;
import com.melsaro.sdk.SpUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterActivity extends BaseFragmentActivity {

    private final static String TAG = MsgCenterActivity.class.getSimpleName();

    /**
     * A one-based page number sent to selectNoticeList: refresh sets it to 1, load-more raises it,
     * and a failed load lowers it again but never below 1.
     */
    private int pageNo = 1;

    /**
     * The list behind the adapter is changed in place (clear, addAll), and each change is followed
     * by notifyDataSetChanged so the list view stays in step.
     */
    private List<MsgListDataBean> msgList = new ArrayList<>();

    private MsgAdapter msgAdapter;

    private MaterialRefreshLayout refreshLayout;
    private ListView listView;
    private AdBanner adLoader;
    private FrameLayout adContainer;

    // 设置列表
    private void setupList() {
        msgAdapter = new MsgAdapter(this);
        msgAdapter.setData(msgList);
        listView.setAdapter(msgAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes msgList directly, which holds only while the adapter shows
                // exactly this list's rows.
                Intent intent = new Intent(MsgCenterActivity.this, MsgCenterInfoActivity.class);
                intent.putExtra("id", msgList.get(position).getId());
                intent.putExtra("title", msgList.get(position).getTitle());
                intent.putExtra("content", msgList.get(position).getContent());
                // Type 1 makes the detail screen treat the entry as a notice and show it as a web
                // page.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        // onRefresh, set in initViews, calls msgAdapter.notifyDataSetChanged, so the adapter must
        // be created above before any refresh runs.
        refreshLayout.autoRefresh();

        setupPlaceholder();

        // 加载广告
        initAd();
    }

    private void setupPlaceholder() {
    }

    // 初始化广告
    private void initAd() {
        adContainer = findViewById(R.id.ad_container);
        String adId = AdIdSettings.getInstance().getBannerId();
        adLoader = new AdBanner(this, adContainer, adId);
        adLoader.setAdListener(new AdBannerListener() {
            @Override
            public void onAdShow() {
                LogUtil.debug(TAG, "广告展现");
            }

            @Override
            public void onAdClicked() {
                LogUtil.debug(TAG, "广告点击");
            }

            @Override
            public void onDislike() {
                // Emptying the container takes the banner off screen when the user dismisses it.
                adContainer.removeAllViews();
                LogUtil.debug(TAG, "广告关闭");
            }

            @Override
            public void onAdFailed(AdLoadError adError) {
                LogUtil.debug(TAG, "广告加载失败 code=" + adError.code + " msg=" + adError.code);
            }

            @Override
            public void onSdkSelected(String s) {

            }

            @Override
            public void onAdLoaded() {
                LogUtil.debug(TAG, "广告加载成功");
            }

        });
        // The banner loads only when the stored "app_ad" flag is true, and a flag that was never
        // stored counts as false.
        Boolean adSP = (Boolean) SpUtils.get(this, "app_ad", false);
        if (adSP) adLoader.loadStrategy();
    }

    // 初始化视图
    private void initViews() {
        Banner banner = findViewById(R.id.banner_msg);
        listView = findViewById(R.id.lv_msg_list);
        refreshLayout = findViewById(R.id.refresh_msg);
        // Turns on the load-more gesture, whose callback is onLoadMore below.
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh restarts at page 1 and clears the rows first, so old pages are not left
                // above the new first page.
                pageNo = 1;
                msgList.clear();
                msgAdapter.notifyDataSetChanged();
                loadMessages();
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page advances before the load; a failed load steps it back, so the next
                // load-more asks for that page again.
                pageNo++;
                loadMessages();
            }
        });
    }

    // 加载消息
    private void loadMessages() {
        // The district from "area_district" is used first, and "user_district" is the fallback
        // when it is empty.
        String depCode = PrefUtil.getString("area_district");
        if (TextUtils.isEmpty(depCode)) {
            depCode = PrefUtil.getString("user_district");
        }
        // Asks for page pageNo with ten items per page; for example, after two load-mores pageNo
        // is 3, so items 21 to 30 are requested. The callbacks run on the main thread, so they can
        // touch the adapter and views.
        subscription.add(sessionHelper.selectNoticeList(depCode, pageNo, 10).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get()).subscribe(new BaseObserver<BaseBusResult<List<MsgListDataBean>>>() {
            @Override
            public void onNext(BaseBusResult<List<MsgListDataBean>> listBaseBusResult) {
                // A code of 200 means success and the page is appended. Any other code undoes the
                // page step and shows the server's message, or a fallback that carries the code.
                if (200 == listBaseBusResult.getCode()) {
                    msgList.addAll(listBaseBusResult.getData());
                    msgAdapter.notifyDataSetChanged();
                } else {
                    // For example, a load-more that raised pageNo from 2 to 3 and then fails puts
                    // it back to 2, so the next load-more asks for page 3 again.
                    if (pageNo > 1) pageNo--;
                    if (!TextUtils.isEmpty(listBaseBusResult.getMsg())) {
                        CommonUtils.showToast(MsgCenterActivity.this, listBaseBusResult.getMsg());
                    } else {
                        CommonUtils.showToast(MsgCenterActivity.this, "selectNoticeList Failed! resultCode=" + listBaseBusResult.getCode());
                    }
                }
            }

            @Override
            public void onCompleted() {
                // Both indicators are stopped because this observer serves both refresh and
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A network error undoes the page step the same way a non-200 code does, but shows
                // no toast.
                if (pageNo > 1) pageNo--;
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_activity_msg_center);
        initViews();
        CommonUtils.setStatusBar(this, 0);
        setupList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner loader created in initAd.
        if (adLoader != null) adLoader.destroy();
    }
}
