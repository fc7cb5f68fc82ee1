/*
 * Shows a paged list of lost items for the user's district, ten per page, with pull-to-refresh,
 * load-more and an optional banner ad. Refresh resets to page 1 and clears the shared list,
 * load-more advances the page, and each successful reply appends its items. The district comes
 * from the area setting, falling back to the user's district when that is empty. The banner loads
 * only when the app_ad flag is set and is destroyed with the activity.
 */
package com.raltarex.mobilebus.activity.bus;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.raltarex.mobilebus.R;
import com.cjj.MaterialRefreshLayout;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.bus.LostGoodsBean;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.LostGoodsAdapter;
import com.melsaro.sdk.AdIdSettings;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.RefreshListener;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.AdBannerListener;
import com.melsaro.sdk.SpUtils;
import com.melsaro.sdk.AdLoadError;
import com.melsaro.sdk.BaseObserver;
import com.melsaro.sdk.LogUtil;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class LostPropertyActivity extends BaseFragmentActivity {

    private static final String TAG = LostPropertyActivity.class.getSimpleName();
    private LostGoodsAdapter adapter;
    private ListView listView;
    private MaterialRefreshLayout refreshLayout;
    /**
     * Holds the 1-based page of the latest request. Load-more raises it before requesting, and
     * failures lower it again, never below 1.
     */
    private int page = 1;
    /**
     * The list handed to the adapter; refresh clears it and replies append to it, so it holds
     * every page loaded since the last refresh.
     */
    private List<LostGoodsBean> lostGoods = new ArrayList<>();
    private FrameLayout adContainer;
    private com.bravevan.AdBanner adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lost_property);
        // initViews must run first, because initContent uses the listView and refreshLayout found
        // there.
        initViews();
        CommonUtils.setStatusBar(this, 0);
        initContent();
    }

    private void initContent() {
        adapter = new LostGoodsAdapter(this);
        adapter.setData(lostGoods);
        listView.setAdapter(adapter);
        refreshLayout.autoRefresh();
        placeholderInit();
        initAd();
    }

    private void initAd() {
        adContainer = findViewById(R.id.ad_container_1);
        String adPlacementId = AdIdSettings.getInstance().getBannerId();
        adView = new com.bravevan.AdBanner(this, adContainer, adPlacementId);
        adView.setAdListener( new AdBannerListener() {
            @Override
            public void onSdkSelected(String bidPrice) {
            }

            @Override
            public void onAdLoaded() {
                LogUtil.debug(TAG, "广告加载成功");
            }

            @Override
            public void onAdShow() {
                LogUtil.debug(TAG, "广告展现");
            }

            @Override
            public void onAdClicked() {
                LogUtil.debug(TAG, "广告点击");
            }

            // Closing the ad empties its container so the space is freed.
            @Override
            public void onDislike() {
                adContainer.removeAllViews();
                LogUtil.debug(TAG, "广告关闭");
            }

            @Override
            public void onAdFailed(AdLoadError adError) {
                LogUtil.debug(TAG, "广告加载失败" + " code=" + adError.code + " msg=" + adError.code);
            }
        });
        // Ads load only when the stored app_ad flag is true; it defaults to false.
        boolean hasAd = (boolean) SpUtils.get(this, "app_ad", false);
        if (hasAd) adView.loadStrategy();
    }

    private void placeholderInit() {
    }

    private void initViews() {
        Banner banner = findViewById(R.id.banner_1);

        listView = findViewById(R.id.listView);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh drops the old items and restarts from page 1 before requesting.
                page = 1;
                lostGoods.clear();
                loadLostGoods();
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more advances the page before the request. A failed request rolls the
                // counter back, so the next load-more asks for that page again.
                ++page;
                loadLostGoods();
            }
        });
    }

    private void loadLostGoods() {
        // An empty area district falls back to the user's district.
        String district = PrefUtil.getString("area_district");
        if (TextUtils.isEmpty(district)) {
            district = PrefUtil.getString("user_district");
        }

        subscription.add(sessionHelper.queryLostGoods(district, page, 10)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver<BaseBusResult<List<LostGoodsBean>>>() {
                    @Override
                    public void onNext(BaseBusResult<List<LostGoodsBean>> result) {
                        if (200 == result.getCode()) {
                            // A successful reply appends its items, then the adapter is told to
                            // redraw.
                            lostGoods.addAll(result.getData());
                            adapter.notifyDataSetChanged();
                        }
                        else {
                            // A non-200 reply rolls the page back like an error. For example, page
                            // 3 returns to 2, while page 1 stays 1.
                            if (page > 1) page--;
                            String msg = "";
                            if (!TextUtils.isEmpty(result.getMsg())) {
                                msg = result.getMsg();
                                CommonUtils.showToast(LostPropertyActivity.this, msg);
                            } else {
                                msg = "userLostGoods Failed! resultCode=" + result.getCode();
                                CommonUtils.showToast(LostPropertyActivity.this, msg);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Both the refresh and load-more indicators are stopped, since either one
                        // may have started this request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishRefreshLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (page > 1) page--;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishRefreshLoadMore();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner when the activity ends; adView is null only if initAd never ran.
        if (adView != null) {
            adView.destroy();
        }
    }
}
