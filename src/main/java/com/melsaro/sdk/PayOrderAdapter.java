/*
 * Reuses PayListAdapter's rows and its copying setData under the name setOrders. Its own
 * OnItemClickListener mirrors the parent's, and setOnClickListener wraps it in a parent listener
 * that forwards the position; the argument must not be null, since the wrapper calls it directly.
 */
package com.melsaro.sdk;

import android.app.Activity;

import com.raltarex.mobilebus.entity.paySys.OrderResultBean;

import java.util.List;

/**
 * Rows of the unpaid ride orders, shown like the order list.
 */
public class PayOrderAdapter extends PayListAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PayOrderAdapter(Activity activity) {
        super(activity);
    }

    public void setOrders(List<OrderResultBean.OrdersBean> orders) {
        setData(orders);
    }

    public void setOnClickListener(final OnItemClickListener listener) {
        super.setOnClickListener(new PayListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                listener.onItemClick(position);
            }
        });
    }
}
