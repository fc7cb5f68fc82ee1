/*
 * Lists MallPayMethodBean rows from mall_item_pay_method with icon, name, a default label and a
 * check box. setData replaces the list and refreshes the view at once; the selection is only
 * displayed here, and the check box state is never read back into the beans.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.mall.MallPayMethodBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the mall's pay methods: icon, name, the default mark and whether it is chosen.
 */
public class MallPayMethodAdapter extends BaseAdapter {
    private Activity activity;
    private List<MallPayMethodBean> methods = new ArrayList<>();

    public MallPayMethodAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list by reference, so later edits to it show after the next
     * notifyDataSetChanged; null is not allowed because getCount reads its size.
     */
    public void setData(List<MallPayMethodBean> methods) {
        this.methods = methods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return methods.size();
    }

    @Override
    public MallPayMethodBean getItem(int position) {
        return methods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.mall_item_pay_method, parent, false);
        }
        MallPayMethodBean bean = getItem(position);
        ((ImageView) convertView.findViewById(R.id.iv_pay_icon)).setImageResource(bean.getImage());
        ((TextView) convertView.findViewById(R.id.tv_pay_name)).setText(bean.getPayMethod());
        // Visibility is set both ways on every bind because a recycled row may still show the
        // label from a default method.
        convertView.findViewById(R.id.tv_pay_default).setVisibility(bean.isDefault() ? View.VISIBLE : View.GONE);
        ((CheckBox) convertView.findViewById(R.id.cb_pay)).setChecked(bean.isSelect());
        return convertView;
    }
}
