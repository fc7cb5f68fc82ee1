// Stands in for com.cjj.MaterialRefreshLayout: pulling its list down refreshes, pulling up at the end loads more.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.melsaro.sdk.RefreshListener;

public class MaterialRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private RefreshListener listener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMaterialRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /** autoRefresh: starts a refresh as a pull-down would. */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /** finishRefresh */
    public void finishRefresh() {
        refreshing = false;
    }

    /** finishRefreshLoadMore */
    public void finishRefreshLoadMore() {
        loadingMore = false;
    }

    private void refresh() {
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        listener.onRefresh(this);
    }

    private void loadMore() {
        if (loadingMore || listener == null) {
            return;
        }
        loadingMore = true;
        listener.onLoadMore(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            View child = getChildAt(0);
            return child != null && (dy > touchSlop && !child.canScrollVertically(-1)
                    || loadMore && dy < -touchSlop && !child.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            // A refresh or load-more starts on release once the finger has passed the touch slop,
            // and nothing is drawn; MaterialRefreshLayout instead shows an animated header or
            // footer while the pull goes on.
            if (dy > touchSlop) {
                refresh();
            } else if (loadMore && dy < -touchSlop) {
                loadMore();
            }
        }
        return true;
    }
}
