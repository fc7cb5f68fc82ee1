/*
 * Shows a bus line's comments in a paged, pull-to-refresh list, and lets the user like or dislike
 * a comment or open the submit screen. The line id comes from an intent extra and the user id from
 * preferences, and both go into every query. Choosing a tab sets sortType and calls autoRefresh,
 * whose refresh callback clears comments and asks for page 1; load-more increments pageNo and asks
 * for the next page. Each finished query gives the accumulated comments to the adapter, and each
 * finished vote reloads from page 1. A RESULT_OK return from the submit screen under request code
 * 1000 refreshes the list.
 */
package com.raltarex.mobilebus.activity.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.raltarex.mobilebus.R;
import com.cjj.MaterialRefreshLayout;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.bus.BusCommentListBean;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.RefreshListener;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.LineCommentAdapter;
import com.melsaro.sdk.BaseObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交-评论
 */
public class BusCommentActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Kept as a field so the anonymous observers below can pass this activity as the toast
     * context.
     */
    private Activity activity = BusCommentActivity.this;

    private TextView tabHot; //热门

    private TextView tabLatest; //最新

    private ListView listView;

    private TextView submitButton;

    private MaterialRefreshLayout refreshLayout;

    private LineCommentAdapter adapter;

    /**
     * Accumulates rows across pages and is cleared on every refresh or vote, so a reload starts
     * from page 1; onCompleted passes this same list to the adapter.
     */
    private List<BusCommentListBean> comments = new ArrayList<>();

    /**
     * Stays -1 when the intent has no lineId extra, and stays 0 if getIntent() returns null.
     */
    private int lineId;

    /**
     * The page of the last load, counted from 1. It is incremented before a load-more and stepped
     * back when that load fails, so the next attempt asks for the same page again.
     */
    private int pageNo = 1;

    /**
     * Sort code sent to the server as a string: 0 for the hot tab and 2 for the latest tab. Only
     * selectTab sets it.
     */
    private int sortType = 0;

    private String userId; //用户编号

    /**
     * 初始化数据
     */
    private void initData() {
        // Read before any query runs, because loadComments sends it in every request.
        userId = PrefUtil.getString("userId");
        Intent intent = getIntent();
        if (intent != null) {
            lineId = intent.getIntExtra("lineId", -1);
        }

        // The adapter is created only once, then bound to the list before the vote listener is
        // attached.
        if (adapter == null) {
            adapter = new LineCommentAdapter(activity);
        }
        listView.setAdapter(adapter);
        adapter.setOnClickListener(new LineCommentAdapter.OnCommentVoteListener() {
            @Override
            public void onDislike(int position) {
                // The adapter reports a row position; the comment shown in that row is voted on.
                opposeComment(adapter.getItem(position).getId() + "");
            }

            @Override
            public void onLike(int position) {
                likeComment(adapter.getItem(position).getId() + "");
            }
        });

        // Selecting the hot tab here starts the screen's first load.
        selectTab(0);
    }

    /**
     * Maps a tab position to sortType and swaps the two tab colours, with 0 for hot and 1 for
     * latest. Any other position changes neither but still refreshes.
     */
    private void selectTab(int position) {
        if (position == 0) {
            sortType = 0;
            // Context.getColor(int) exists from API 23; older versions read the colour through
            // Resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tabHot.setTextColor(getColor(2131099724));
                tabLatest.setTextColor(getColor(2131099719));
            } else {
                tabHot.setTextColor(getResources().getColor(2131099724));
                tabLatest.setTextColor(getResources().getColor(2131099719));
            }
        } else if (position == 1) {
            sortType = 2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tabLatest.setTextColor(getColor(2131099724));
                tabHot.setTextColor(getColor(2131099719));
            } else {
                tabLatest.setTextColor(getResources().getColor(2131099724));
                tabHot.setTextColor(getResources().getColor(2131099719));
            }
        }
        // sortType must already hold the new value here, because any reload that refreshLayout.autoRefresh()
        // starts reads the field.
        refreshLayout.autoRefresh();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ActionBar actionBar = findViewById(R.id.action_bar);
        tabHot = findViewById(R.id.tab_hot);
        tabHot.setOnClickListener(this);
        tabLatest = findViewById(R.id.tab_latest);
        tabLatest.setOnClickListener(this);

        LinearLayout linearLayout = findViewById(R.id.layout_tips);
        listView = findViewById(R.id.list_view);
        submitButton = findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refresh_layout);
        // Turns on the load-more gesture that drives onLoadMore below.
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The page is reset and the list cleared before loading, so the first page
                // replaces the old rows instead of being appended to them.
                pageNo = 1;
                comments.clear();
                loadComments(sortType, pageNo, 10);
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more asks for the next page. Its rows are appended by addAll in onNext, so
                // the list grows by up to 10 each time; a failed load steps the page back.
                pageNo++;
                loadComments(sortType, pageNo, 10);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code onClick uses to open the submit screen. Only a RESULT_OK return
        // reloads, so backing out leaves the list as it is.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * 点击事件回调
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_hot: //热门
                selectTab(0);
                break;
            case R.id.tab_latest: //最新
                selectTab(1);
                break;
            case R.id.submit_button: //提交
                // Passes the current lineId so the new comment is attached to this line.
                Intent intent = new Intent(BusCommentActivity.this, BusCommentSubmitActivity.class);
                intent.putExtra("lineId", lineId);
                startActivityForResult(intent, 1000);
                break;
        }
    }

    /**
     * 加载评论列表
     *
     * @param sortType 排序类型
     * @param pageNo   页码
     * @param pageSize 每页条数
     */
    private void loadComments(int sortType, int pageNo, int pageSize) {
        // When subscription is null, no request is made and the refresh indicators are not
        // finished here.
        if (subscription != null) {
            // The query runs on the IO scheduler and its results arrive on the main scheduler, so
            // the callbacks can touch views and the comments list.
            subscription.add(sessionHelper.queryComments(userId, "" + sortType, lineId, pageNo, pageSize).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get()).subscribe(new BaseObserver<BaseBusResult<List<BusCommentListBean>>>() {
                @Override
                public void onNext(BaseBusResult<List<BusCommentListBean>> listBaseResult) {
                    // Only code 200 counts as success, and its data is appended to comments; any
                    // other code is a failed page.
                    if (200 == listBaseResult.getCode()) {
                        comments.addAll(listBaseResult.getData());
                    } else {
                        // Here pageNo is the parameter, the page that was asked for; when it was
                        // above 1 the field is stepped back. Example: load-more asks for page 3
                        // and gets code 500, so the field returns to 2 and the next load-more asks
                        // for page 3 again.
                        if (pageNo > 1) BusCommentActivity.this.pageNo--;
                        if (!TextUtils.isEmpty(listBaseResult.getMsg())) {
                            CommonUtils.showToast(activity, listBaseResult.getMsg());
                        } else {
                            CommonUtils.showToast(activity, "queryCommentsList Failed! resultCode=" + listBaseResult.getCode());
                        }
                    }
                }

                @Override
                public void onCompleted() {
                    // Both indicators are finished because this one method serves both refresh and
                    // load-more.
                    refreshLayout.finishRefreshLoadMore();
                    refreshLayout.finishRefresh();

                    // When comments is empty, setData is not called and a toast says there is no
                    // more data.
                    if (comments != null && comments.size() > 0) {
                        adapter.setData(comments);
                    } else {
                        CommonUtils.showToast(activity, "没有数据了");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // Same step-back as a failed code, so a network error on load-more leaves
                    // pageNo at the last page that loaded.
                    if (pageNo > 1) BusCommentActivity.this.pageNo--;
                    refreshLayout.finishRefreshLoadMore();
                    refreshLayout.finishRefresh();
                }
            }));
        }
    }

    /**
     * 反对评论
     *
     * @param commentId 评论编号
     */
    private void opposeComment(String commentId) {
        // Sends a dislike for one comment id. onCompleted resets to page 1 and reloads whatever
        // code the server returned, while onError only logs and does not reload.
        if (subscription != null) {
            subscription.add(sessionHelper.opposeComment(userId, commentId).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get()).subscribe(new BaseObserver<BaseBusResult<String>>() {
                @Override
                public void onNext(BaseBusResult<String> stringBaseResult) {
                    if (200 == stringBaseResult.getCode()) {
                        CommonUtils.showToast(activity, "反对");
                    } else {
                        if (!TextUtils.isEmpty(stringBaseResult.getMsg())) {
                            CommonUtils.showToast(activity, stringBaseResult.getMsg());
                        } else {
                            CommonUtils.showToast(activity, "queryOppose Failed! resultCode=" + stringBaseResult.getCode());
                        }
                    }
                }

                @Override
                public void onCompleted() {
                    // pageNo is reset before the list is cleared and reloaded, so the field and
                    // the list stay in step at page 1.
                    pageNo = 1;
                    comments.clear();
                    loadComments(sortType, pageNo, 10);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }
            }));
        }
    }

    /**
     * 赞同评论
     *
     * @param commentId 评论编号
     */
    private void likeComment(String commentId) {
        // Sends a like for one comment id, with the same reload-on-complete and log-only error
        // handling as opposeComment.
        if (subscription != null) {
            subscription.add(sessionHelper.likeComment(userId, commentId).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get()).subscribe(new BaseObserver<BaseBusResult<String>>() {
                @Override
                public void onNext(BaseBusResult<String> stringBaseResult) {
                    if (200 == stringBaseResult.getCode()) {
                        CommonUtils.showToast(activity, "赞同");
                    } else {
                        if (!TextUtils.isEmpty(stringBaseResult.getMsg())) {
                            CommonUtils.showToast(activity, stringBaseResult.getMsg());
                        } else {
                            CommonUtils.showToast(activity, "queryApprove Failed! resultCode=" + stringBaseResult.getCode());
                        }
                    }
                }

                @Override
                public void onCompleted() {
                    // After a like, the whole list is fetched again from page 1, so the counts
                    // shown come from the server.
                    pageNo = 1;
                    comments.clear();
                    loadComments(sortType, pageNo, 10);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }
            }));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_comment);
        // initView must run before initData, because initData uses listView and refreshLayout,
        // which are found here.
        initView();
        CommonUtils.setStatusBar(this, 0);
        initData();
    }
}
