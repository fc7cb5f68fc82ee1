/*
 * Binds a card's bill records to item_bill_check rows, picking the type label from the recharge
 * type and showing the paid amount in yuan with two decimals.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.yearcheck.BillCheckBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a card's bills: kind of recharge, pay time and amount (fen shown as yuan).
 */
public class BillCheckAdapter extends BaseAdapter {
    private final Activity activity;
    private List<BillCheckBean> data = new ArrayList<>();

    public BillCheckAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<BillCheckBean> data) {
        // Keeps the caller's list itself rather than a copy, so it must not be null, and later
        // changes to it show on the next redraw.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BillCheckBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_bill_check, parent, false);
        }
        // The label is date_recharge only when the recharge type equals 2; any other value, null
        // included, gives card_recharge, because equals is called on the constant rather than on
        // the bean's value.
        BillCheckBean bill = data.get(position);
        ((TextView) convertView.findViewById(R.id.bill_item_type)).setText(
                Integer.valueOf(2).equals(bill.getRechargeType()) ? R.string.date_recharge : R.string.card_recharge);
        ((TextView) convertView.findViewById(R.id.bill_item_time)).setText(bill.getPayTime());
        // The amount is whole fen split into yuan and fen, so 1205 shows as "12.05元", and 7 shows
        // as "0.07元" through the %02d padding.
        int money = bill.getPayMoney();
        ((TextView) convertView.findViewById(R.id.bill_item_money)).setText(String.format("%d.%02d元", money / 100, money % 100));
        return convertView;
    }
}
