/*
 * Wraps one Baidu native feed response as an ExpressItem. The constructor creates a FeedNativeView
 * and reads the shared smart style from AdvanceBDManager, and render() hands doRender to
 * ThreadUtil.post. doRender binds the response to the view, applies the style, and registers
 * dislike, interaction and privacy listeners, with dislike and interaction events forwarded to the
 * owning BDNativeExpressAdapter. Interaction is registered on the manager's shared
 * nativeExpressContainer rather than on the view this item returns, so the container must be set
 * before rendering. Any throwable during binding is reported to the adapter as load error 9904.
 */
package com.bravevan.supplier.baidu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.StyleParams;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.melsaro.sdk.AdLoadError;
import com.melsaro.sdk.AdLog;
import com.melsaro.sdk.Action;
import com.melsaro.sdk.ExpressItem;
import com.melsaro.sdk.ThreadUtil;

public class BDNativeExpressItem implements ExpressItem {

    String TAG = "[BDNativeExpressItem] ";
    BDNativeExpressAdapter adapter;
    private Activity activity;
    NativeResponse nativeResponse;
    FeedNativeView feedNativeView;
    /**
     * Read once from the manager at construction, so a later reassignment of
     * nativeExpressSmartStyle does not reach an item already built; null leaves the view with its
     * default layout.
     */
    StyleParams styleParams;


    public BDNativeExpressItem(Activity activity, BDNativeExpressAdapter adapter, NativeResponse nativeResponse) {
        this.adapter = adapter;
        this.activity = activity;
        this.nativeResponse = nativeResponse;
        // Any throwable here is swallowed and can leave feedNativeView null, in which case
        // getExpressAdView returns null and doRender binds nothing.
        try {
            styleParams = AdvanceBDManager.getInstance().nativeExpressSmartStyle;
            feedNativeView = new FeedNativeView(activity);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public View getExpressAdView() {
        return feedNativeView;
    }

    @Override
    public void render() {
        // Errors inside doRender are caught there, so nothing thrown during binding reaches the
        // caller of render().
        ThreadUtil.post(new Action() {
            @Override
            public void ensure() {
                doRender();
            }
        });

    }

    private void doRender() {
        try {
            if (null != feedNativeView) {
                // The cast requires the response to be an XAdNativeResponse; any other type throws
                // into the catch below, which reports error 9904. Data is set before the layout
                // params are changed.
                feedNativeView.setAdData((XAdNativeResponse) nativeResponse);
                if (null != styleParams) {
                    feedNativeView.changeViewLayoutParams(styleParams);
                }
                feedNativeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeResponse.unionLogoClick();
                    }
                });
                if (null != nativeResponse) {
                    AdLog.d("getImageUrl = " + nativeResponse.getImageUrl());
                    ((XAdNativeResponse) nativeResponse).setAdDislikeListener(new NativeResponse.AdDislikeListener() {
                        @Override
                        public void onDislikeClick() {
                            try {
                                if (adapter != null) {
                                    adapter.onADClose(BDNativeExpressItem.this);
                                }
                                View view = AdvanceBDManager.getInstance().nativeExpressContainer;
                                if (view == null) {
                                    return;
                                }
                                ((ViewGroup) view).removeAllViews();
                            } catch (Throwable ignored) {
                            }

                        }
                    });

                    View nativeExpressContainer = AdvanceBDManager.getInstance().nativeExpressContainer;
                    // Each callback of this listener forwards to the adapter with this item as
                    // argument and is skipped when the adapter is null.
                    nativeResponse.registerViewForInteraction(AdvanceBDManager.getInstance().nativeExpressContainer, new NativeResponse.AdInteractionListener() {
                        @Override
                        public void onADExposed() {
                            if (adapter != null) {
                                adapter.onExposed(BDNativeExpressItem.this);
                            }
                            String title = "";
                            if (nativeResponse != null) {
                                title = nativeResponse.getTitle();
                            }
                            AdLog.i(TAG + "onADExposed: title = " + title);
                        }

                        @Override
                        public void onADExposureFailed(int i) {
                            AdLog.i(TAG + "onADExposureFailed , inf = " + i);
                            if (adapter != null) {
                                adapter.onADExposureFailed(BDNativeExpressItem.this, i);
                            }
                        }

                        @Override
                        public void onADStatusChanged() {
                            // getBtnText is used here only to log the download state when the
                            // status changes.
                            AdLog.i(TAG + "onADStatusChanged:" + getBtnText(nativeResponse));
                            if (adapter != null) {
                                adapter.onStatusChanged(BDNativeExpressItem.this);
                            }
                        }

                        @Override
                        public void onAdClick() {
                            if (adapter != null) {
                                adapter.onClick(BDNativeExpressItem.this);
                            }
                            String title = "";
                            if (nativeResponse != null) {
                                title = nativeResponse.getTitle();
                            }
                            AdLog.i(TAG + "onAdClick: title = " + title);
                        }

                        @Override
                        public void onAdUnionClick() {
                            AdLog.i(TAG + "onADUnionClick");
                            if (adapter != null) {
                                adapter.onUnionClick(BDNativeExpressItem.this);
                            }
                        }
                    });

                    // Privacy events are only logged and never forwarded to the adapter.
                    nativeResponse.setAdPrivacyListener(new NativeResponse.AdPrivacyListener() {
                        @Override
                        public void onADPermissionClose() {
                            AdLog.i(TAG + "onADPermissionClose");
                        }

                        @Override
                        public void onADPermissionShow() {
                            AdLog.i(TAG + "onADPermissionShow");
                        }

                        @Override
                        public void onADPrivacyClick() {
                            AdLog.i(TAG + "onADPrivacyClick");
                        }
                    });
                }
            }
        } catch (Throwable t) {
            // Reporting is wrapped as well, so a throwable from runBaseFailed cannot escape
            // doRender.
            try {
                if (null != adapter){
                    adapter.runBaseFailed(new AdLoadError("9904", null));
                }
            } catch (Throwable ignored) {
            }
        }

    }


    /**
     * Maps the download state to a label. For ads needing a download, a status from 0 to 100 gives
     * a progress text, e.g. 42 yields 下载中：42%. Statuses 101 to 104 each pick a fixed label, and
     * any other status gets the default download label. Ads needing no download get the details
     * label, and null gives an empty string.
     */
    private String getBtnText(NativeResponse data) {
        if (data == null) {
            return "";
        }

        if (data.isNeedDownloadApp()) {
            int apkStatus = data.getDownloadStatus();
            if (apkStatus >= 0 && apkStatus <= 100) {
                return "下载中：" + apkStatus + "%";
            } else if (apkStatus == 101) {

                return "点击安装";
            } else if (apkStatus == 102) {

                return "继续下载";
            } else if (apkStatus == 103) {
                return "点击启动";
            } else if (apkStatus == 104) {
                return "重新下载";
            } else {
                return "点击下载";
            }
        } else {
            return "查看详情";
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public String getSdkId() {
        return "4";
    }

    public String getSdkTag(){
        return "baidu";
    }
}
