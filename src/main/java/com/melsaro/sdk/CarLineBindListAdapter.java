/*
 * Lists a fixed set of line names for binding a car, with one item_car_line_bind row per entry of
 * a static array.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;

/**
 * The lines a driver can bind a car to (sample lines held here, like the other driver screens).
 */
public class CarLineBindListAdapter extends BaseAdapter {
    /**
     * Static and constant, so every instance shows the same three rows and the count never
     * changes.
     */
    private static final String[] LINES = {"石龙-湾山", "湾山-石龙", "石龙-场镇"};

    private Activity activity;

    public CarLineBindListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return LINES.length;
    }

    @Override
    public String getItem(int position) {
        // The item is the line name itself, so a click handler can read it straight from getItem.
        return LINES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_car_line_bind, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_bind_line_name)).setText(getItem(position));
        return convertView;
    }
}
