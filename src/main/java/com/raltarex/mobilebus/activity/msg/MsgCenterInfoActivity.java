/*
 * Shows the details of one message from the message centre, picked by the "type" extra. Type 1 is
 * a notice shown as a web page whose server URL is built from the id; type 2 is a lost item shown
 * as formatted text. A notice whose title and content came with the intent loads at once;
 * otherwise loadNoticeDetail fetches it first and loads the page only if the fetched notice has
 * both. Each loader shows a dialog and runs its request on the IO scheduler. It keeps the payload
 * from onNext in an observer field and renders it in onCompleted on the main thread.
 */
package com.raltarex.mobilebus.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.bus.LostGoodsBean;
import com.raltarex.mobilebus.entity.bus.MsgListDataBean;
import com.melsaro.sdk.BaseObserver;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.MainScheduler;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MsgCenterInfoActivity extends BaseFragmentActivity {

    private ActionBar actionBar;
    private WebView webView;
    private TextView detailText;
    private TextView hintView;

    /**
     * Built in onCreate from the base URL and the id. It is read both by the direct load and by
     * loadNoticeDetail's completion.
     */
    private String detailUrl;

    private void initViews() {
        hintView = findViewById(R.id.tv_lost_hint);
        webView = findViewById(R.id.wv_detail);
        detailText = findViewById(R.id.tv_detail);
        actionBar = findViewById(R.id.action_bar_msg_info);
    }

    private void loadNoticeDetail(String id) {
        showDefaultDialog();
        subscription.add(sessionHelper.selectNoticeById(id).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get()).subscribe(new BaseObserver<BaseBusResult<MsgListDataBean>>() {
            // Holds the payload between onNext and onCompleted. It stays null on a non-200 code,
            // so onCompleted then draws nothing.
            MsgListDataBean data = null;

            @Override
            public void onNext(BaseBusResult<MsgListDataBean> data) {
                if (200 == data.getCode()) {
                    // this.data is the observer's field; the bare name refers to the parameter
                    // that hides it.
                    this.data = data.getData();
                } else {
                    if (!TextUtils.isEmpty(data.getMsg())) {
                        CommonUtils.showToast(MsgCenterInfoActivity.this, data.getMsg());
                    } else {
                        CommonUtils.showToast(MsgCenterInfoActivity.this, "selectNoticeById Failed! resultCode=" + data.getCode());
                    }
                }
            }

            @Override
            public void onCompleted() {
                hideLoading();
                if (null != this.data) {
                    String title = this.data.getTitle();
                    String content = this.data.getContent();
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                        // The fetched title and content only decide whether to load. The page
                        // shown comes from detailUrl, not from these strings.
                        webView.loadUrl(detailUrl);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The stream ends in either onCompleted or onError, so each must hide the loading
                // dialog.
                hideLoading();
                e.printStackTrace();
            }
        }));
    }

    private void loadLostGoodsDetail(String id) {
        showDefaultDialog();
        subscription.add(sessionHelper.userLostGoodsById(id).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get()).subscribe(new BaseObserver<BaseBusResult<LostGoodsBean>>() {
            LostGoodsBean lostGoods = null;

            @Override
            public void onNext(BaseBusResult<LostGoodsBean> data) {
                if (200 == data.getCode()) {
                    lostGoods = data.getData();
                } else {
                    if (!TextUtils.isEmpty(data.getMsg())) {
                        CommonUtils.showToast(MsgCenterInfoActivity.this, data.getMsg());
                    } else {
                        CommonUtils.showToast(MsgCenterInfoActivity.this, "userLostGoodsById Failed! resultCode=" + data.getCode());
                    }
                }
            }

            @Override
            public void onCompleted() {
                hideLoading();
                if (null != lostGoods) {
                    // The hint stays on screen until a lost-item result arrives.
                    hintView.setVisibility(View.GONE);
                    String lostTime = lostGoods.getLostTime();
                    // The server time is parsed with the given pattern. The display pattern drops
                    // leading zeros, so month 3 day 5 prints as 3月5日.
                    long l = CommonUtils.parseTime(lostTime, "yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日");

                    // Builds one line giving the date, place and kind of item found, followed by
                    // the contact person and phone on separate lines.
                    String detailContent = format.format(new Date(l)) + "在"
                            + lostGoods.getLostAddress() + "拾得"
                            + lostGoods.getType()
                            + "，望认领！\n\n联系人：" + lostGoods.getLinkman()
                            + "\n联系电话：" + lostGoods.getPhone();
                    detailText.setText(detailContent);
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                e.printStackTrace();
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_activity_msg_center_info);
        initViews();
        CommonUtils.setStatusBar(this, 0);

        Intent intent = this.getIntent();
        if (null != intent) {
            // A missing "id" gives 0, and a missing "type" gives 0, which reaches the unknown-type
            // branch.
            int id = intent.getIntExtra("id", 0);
            int type = intent.getIntExtra("type", 0);
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            detailUrl = HttpConfig.getProperty("cqck.bus.url") + "travelApp/notice/view/" + id;
            if (1 == type) {
                // 通知公告类
                actionBar.setTitle("消息详情");
                hintView.setVisibility(View.GONE);
                detailText.setVisibility(View.GONE);
                // When the list already supplied both title and content, no fetch is needed before
                // loading the page.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                    webView.loadUrl(detailUrl);
                } else {
                    loadNoticeDetail(id+"");
                }
            } else if (2 == type) {
                // 遗失物品
                actionBar.setTitle(getString(R.string.lost_and_found));
                // Lost items are shown as text, so the web view is hidden, while the hint stays
                // visible until the fetch succeeds.
                webView.setVisibility(View.GONE);
                loadLostGoodsDetail(id+"");
            } else {
                // Any type other than 1 or 2, including a missing extra, ends here with only a
                // message.
                showMessage("未知消息类型！");
            }
        }
    }
}
