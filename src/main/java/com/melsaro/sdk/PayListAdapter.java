/*
 * Shows OrdersBean rows in wallet_item_row: the order name, its creation time as "yyyy-MM-dd
 * HH:mm", and the amount followed by a status text. setData copies the given list and refreshes; a
 * tap reports only the row's position, so the listener looks the order up with getItem if it needs
 * it.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.paySys.OrderResultBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows of ride and shop orders: name, time, amount and status; a tap reports the row.
 */
public class PayListAdapter extends BaseAdapter {
    private Activity activity;
    private List<OrderResultBean.OrdersBean> orders = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PayListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<OrderResultBean.OrdersBean> orders) {
        // Copying means later changes to the caller's list do not reach the view until setData is
        // called again; a null list throws here.
        this.orders = new ArrayList<>(orders);
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public OrderResultBean.OrdersBean getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.wallet_item_row, parent, false);
        }
        // getCreateTime is read by Date as milliseconds since the epoch. The amount is in
        // hundredths: 1250 becomes "12.50" through MoneyUtil, followed by a space and the status
        // text.
        OrderResultBean.OrdersBean order = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(order.getOrderName());
        ((TextView) convertView.findViewById(R.id.tv_row_sub)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(order.getCreateTime())));
        ((TextView) convertView.findViewById(R.id.tv_row_right)).setText(
                MoneyUtil.format(order.getTransAmount() * 0.01) + " " + statusText(order.getOrderStatus()));
        // Set on every bind so a recycled row reports the position it now shows; position is final
        // so the listener can capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Maps the four known status codes to their strings; any other value gives wallet_status_no,
     * and a null status lands there too because equals is called on the literal.
     */
    private String statusText(String status) {
        if ("PAID".equals(status)) {
            return activity.getString(R.string.wallet_status_paid);
        } else if ("REFUND".equals(status)) {
            return activity.getString(R.string.wallet_status_refund);
        } else if ("ING".equals(status)) {
            return activity.getString(R.string.wallet_status_ing);
        } else if ("FAIL".equals(status)) {
            return activity.getString(R.string.wallet_status_fail);
        }
        return activity.getString(R.string.wallet_status_no);
    }
}
