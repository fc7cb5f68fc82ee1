/*
 * Binds driver menu options to item_driver_option rows, each showing an image resource and a
 * title.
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
import com.raltarex.mobilebus.entity.countrybus.DriverOptionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver's menu rows: icon and title.
 */
public class DriverOptionAdapter extends BaseAdapter {
    private Activity activity;
    private List<DriverOptionBean> options = new ArrayList<>();

    public DriverOptionAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<DriverOptionBean> options) {
        // Keeps the caller's list without copying it, then redraws; a null list would fail in
        // getCount.
        this.options = options;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public DriverOptionBean getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_driver_option, parent, false);
        }
        // getIvId must return a drawable resource id, since it goes to setImageResource; both
        // fields are reset on every bind, so a recycled row shows the right option.
        DriverOptionBean bean = getItem(position);
        ((ImageView) convertView.findViewById(R.id.iv_option)).setImageResource(bean.getIvId());
        ((TextView) convertView.findViewById(R.id.tv_option)).setText(bean.getTitle());
        return convertView;
    }
}
