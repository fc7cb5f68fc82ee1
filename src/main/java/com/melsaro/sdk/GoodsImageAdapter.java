/*
 * Turns a list of picture addresses into a column of fixed-height images for a ListView, loading
 * each one with Glide. setData replaces the list and redraws. getView reuses the recycled
 * ImageView when there is one and builds a new one otherwise.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raltarex.mobilebus.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods page's list of pictures, one image a row.
 */
public class GoodsImageAdapter extends BaseAdapter {
    private Activity activity;
    private List<String> urls = new ArrayList<>();

    public GoodsImageAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<String> urls) {
        // Keeps the caller's list itself, not a copy, and it must not be null because getCount
        // calls size on it.
        this.urls = urls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public String getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever returns ImageViews, so any recycled view
        // is one.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            // Full width, 200dp high; CommonUtils.dp2px turns the dp value into pixels for this
            // activity.
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(activity, 200)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Loading into a recycled view replaces Glide's earlier request for it, so a reused row
        // does not show the old picture.
        Glide.with(activity).load(getItem(position)).into(imageView);
        return imageView;
    }
}
