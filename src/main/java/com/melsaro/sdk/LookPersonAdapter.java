/*
 * Feeds a list view with one item_look_person row per LookPersonBean, filling the name, phone and
 * line text views. The list starts empty and is replaced by setData; a reused row view is refilled
 * on every getView call.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.countrybus.LookPersonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of waiting passengers: name, phone and line.
 */
public class LookPersonAdapter extends BaseAdapter {
    private Activity activity;
    private List<LookPersonBean> persons = new ArrayList<>();

    public LookPersonAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list itself, not a copy, and does not call notifyDataSetChanged, so the
     * caller must do that after setting or changing it; null is not allowed because getCount reads
     * its size.
     */
    public void setData(List<LookPersonBean> persons) {
        this.persons = persons;
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public LookPersonBean getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is and only a missing one is inflated, with attachToRoot
        // false so the list view adds it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_look_person, parent, false);
        }
        LookPersonBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_person_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_person_phone)).setText(bean.getPhone());
        ((TextView) convertView.findViewById(R.id.tv_person_line)).setText(bean.getLine());
        return convertView;
    }
}
