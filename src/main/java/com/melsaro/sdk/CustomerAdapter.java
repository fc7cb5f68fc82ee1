/*
 * Shows one item_country_bus_customer row per passenger item, titled only by the row's number.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Passenger rows of a country bus booking, one form row per passenger.
 */
public class CustomerAdapter extends BaseAdapter {

    /**
     * Holds no data; the adapter uses items only to count rows.
     */
    public static class Item {
    }

    private Activity activity;
    private List<Item> items = new ArrayList<>();

    public CustomerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<Item> items) {
        // Keeps the caller's list without copying it, then redraws.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when none is recycled; either way the title is reset, numbered
        // from 1, so position 0 shows 1.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_country_bus_customer, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_customer_title)).setText(activity.getString(R.string.country_bus_customer, position + 1));
        return convertView;
    }
}
