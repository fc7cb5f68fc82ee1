/*
 * Renders pay type Items on item_country_bus_pay_type rows: icon, name and a check image chosen by
 * the item's checked flag. Items are plain holders filled through setters, and the adapter reads
 * their private fields directly, which the enclosing class may do. setItems replaces the list and
 * refreshes.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pay type rows: icon, name and whether the type is the chosen one.
 */
public class PayTypeAdapter extends BaseAdapter {

    /**
     * Has only setters; getView reads icon, name and checked straight from the fields.
     */
    public static class Item {
        /**
         * A drawable resource id handed to setImageResource.
         */
        private int icon;
        private String name;
        private String id;
        /**
         * True draws icon_checkbox_blue, false icon_checkbox_default.
         */
        private boolean checked;

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    private Activity activity;
    private List<Item> items = new ArrayList<>();

    public PayTypeAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list by reference, so checking another item shows only after another
     * setItems or notifyDataSetChanged.
     */
    public void setItems(List<Item> items) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_country_bus_pay_type, parent, false);
        }
        Item item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.iv_pay_icon)).setImageResource(item.icon);
        ((TextView) convertView.findViewById(R.id.tv_pay_name)).setText(item.name);
        // Set on every bind in both cases so a recycled row never keeps the previous item's mark.
        convertView.findViewById(R.id.iv_pay_check).setBackgroundResource(item.checked ? R.mipmap.icon_checkbox_blue : R.mipmap.icon_checkbox_default);
        return convertView;
    }
}
