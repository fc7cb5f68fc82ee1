/*
 * Shows income trips, one row each, with the bean's time, line, ticket and money values put into
 * four text views. Rows are reused through convertView.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.countrybus.IncomeWorkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The income screen's trips: time, line, tickets and money.
 */
public class IncomeWorkAdapter extends BaseAdapter {
    private Activity activity;
    private List<IncomeWorkBean> items = new ArrayList<>();

    public IncomeWorkAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<IncomeWorkBean> items) {
        // Stores the list without copying or redrawing, so the caller must call
        // notifyDataSetChanged; a null list breaks getCount.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public IncomeWorkBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_income_work, parent, false);
        }
        // Every field is set on every bind, so a recycled row never shows an earlier trip's
        // values.
        IncomeWorkBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_work_time)).setText(bean.getTime());
        ((TextView) convertView.findViewById(R.id.tv_work_line)).setText(bean.getLine());
        ((TextView) convertView.findViewById(R.id.tv_work_ticket)).setText(bean.getTicket());
        ((TextView) convertView.findViewById(R.id.tv_work_money)).setText(bean.getMoney());
        return convertView;
    }
}
