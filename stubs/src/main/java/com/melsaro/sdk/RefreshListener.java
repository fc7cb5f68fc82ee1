// Stands in for the listener of com.cjj.MaterialRefreshLayout (its MaterialRefreshListener).
package com.melsaro.sdk;

import com.cjj.MaterialRefreshLayout;

public abstract class RefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
