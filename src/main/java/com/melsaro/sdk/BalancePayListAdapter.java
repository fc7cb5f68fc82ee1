/*
 * Binds a list of wallet transactions to wallet_item_row rows and forwards row taps to an optional
 * listener. setData replaces the rows and redraws, and getView fills the title, subtitle and
 * amount of each new or recycled view.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.wallet.BalancePayListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of wallet transactions: product, date and time, amount; a tap reports the transaction.
 */
public class BalancePayListAdapter extends BaseAdapter {
    private Activity activity;
    private List<BalancePayListBean> bills = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(BalancePayListBean bean);
    }

    public BalancePayListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<BalancePayListBean> bills) {
        // Copies the list, so later changes to the caller's list do not show until setData is
        // called again; a null list throws here.
        this.bills = new ArrayList<>(bills);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return bills.size();
    }

    @Override
    public BalancePayListBean getItem(int position) {
        return bills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.wallet_item_row, parent, false);
        }
        // The bill is final so the click listener below captures this row's bill; the trade amount
        // is multiplied by 0.01 before formatting, so 1250 reaches MoneyUtil.format as 12.5.
        final BalancePayListBean bill = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(bill.getProductName());
        ((TextView) convertView.findViewById(R.id.tv_row_sub)).setText(bill.getTradeDate() + " " + bill.getTradeTime());
        ((TextView) convertView.findViewById(R.id.tv_row_right)).setText(MoneyUtil.format(bill.getTradeAmount() * 0.01));
        // A new listener is set on every bind, so a recycled view reports the bill it shows now,
        // not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setOnItemClickListener has set a non-null listener.
                if (listener != null) {
                    listener.onItemClick(bill);
                }
            }
        });
        return convertView;
    }
}
