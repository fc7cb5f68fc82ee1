/*
 * Lists paid year-check orders, one item_year_check_order row each with its card code and order
 * number. The row's write button passes that order to OnItemClickListener. setData turns null into
 * an empty list, so getCount always has a list to size.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.nfc.YearCheckOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the paid year-check orders; a row's button writes the check to the card.
 */
public class YearCheckOrderAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * Starts empty, so the adapter can be attached before any data arrives.
     */
    private List<YearCheckOrderBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(YearCheckOrderBean bean);
    }

    public YearCheckOrderAdapter(Activity activity) {
        this.activity = activity;
    }

    /** A null list shows no rows. */
    public void setData(List<YearCheckOrderBean> data) {
        this.data = data == null ? new ArrayList<YearCheckOrderBean>() : data;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public YearCheckOrderBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_year_check_order, parent, false);
        }
        // final so the click listener captures this bind's order; rebinding a recycled row
        // replaces the listener.
        final YearCheckOrderBean bean = data.get(position);
        ((TextView) convertView.findViewById(R.id.year_check_item_card)).setText(bean.getCardCode());
        ((TextView) convertView.findViewById(R.id.year_check_item_order)).setText(bean.getOrderNumber());
        convertView.findViewById(R.id.year_check_item_write).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setOnClickListener is called do nothing.
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
        return convertView;
    }
}
