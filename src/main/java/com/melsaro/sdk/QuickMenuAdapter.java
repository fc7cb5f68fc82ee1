/*
 * Fills a grid of quick menus; each cell shows an icon and a title and reports taps through the
 * listener, which is read at tap time. The icon is an untyped object: a number is used as a
 * drawable resource id, a non-empty string is loaded by Glide as a picture address with the
 * default button image as placeholder, and anything else, null included, shows the default image.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.bus.QuickMenusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of quick menus: icon (a drawable id, or the address of a picture) and title; a tap
 * hands the menu to the listener.
 */
public class QuickMenuAdapter extends BaseAdapter {

    public interface OnMenuClickListener {
        void onMenuClick(QuickMenusBean menu);
    }

    private final Activity activity;
    /**
     * Starts empty so the grid can be drawn before setData; the list passed to setData is kept,
     * not copied.
     */
    private List<QuickMenusBean> menus = new ArrayList<>();
    private OnMenuClickListener listener;

    public QuickMenuAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<QuickMenusBean> menus) {
        this.menus = menus;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public QuickMenusBean getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_quick_menu, parent, false);
        }
        final QuickMenusBean menu = menus.get(position);
        ImageView iconView = convertView.findViewById(R.id.iv_menu_icon);
        Object icon = menu.getIcon();
        // Checked as Number rather than Integer, so any boxed numeric type works once converted
        // with intValue.
        if (icon instanceof Number) {
            iconView.setImageResource(((Number) icon).intValue());
        } else if (icon instanceof String && !TextUtils.isEmpty((String) icon)) {
            Glide.with(activity).load((String) icon).placeholder(R.drawable.menu_btn_default).into(iconView);
        } else {
            // Also resets a reused cell that was showing another menu's icon.
            iconView.setImageResource(R.drawable.menu_btn_default);
        }
        ((TextView) convertView.findViewById(R.id.tv_menu_title)).setText(menu.getTitle());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuClick(menu);
                }
            }
        });
        return convertView;
    }
}
