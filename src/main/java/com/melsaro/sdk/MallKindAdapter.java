/*
 * Shows MallKindBean cells from mall_item_kind, each an image resource and a name. The list is
 * fixed at construction and has no setter, so edits to that same list show only after the caller
 * calls notifyDataSetChanged.
 */
package com.melsaro.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.mall.MallKindBean;

import java.util.List;

/**
 * Cells of the mall's kinds grid: icon and name.
 */
public class MallKindAdapter extends BaseAdapter {
    private Context context;
    private List<MallKindBean> kinds;

    /**
     * The list is kept by reference and must not be null, since getCount reads its size.
     */
    public MallKindAdapter(Context context, List<MallKindBean> kinds) {
        this.context = context;
        this.kinds = kinds;
    }

    @Override
    public int getCount() {
        return kinds.size();
    }

    @Override
    public MallKindBean getItem(int position) {
        return kinds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled cell; otherwise the old cell's image and text
        // are overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mall_item_kind, parent, false);
        }
        MallKindBean bean = getItem(position);
        ((ImageView) convertView.findViewById(R.id.iv_kind)).setImageResource(bean.getResId());
        ((TextView) convertView.findViewById(R.id.tv_kind)).setText(bean.getName());
        return convertView;
    }
}
