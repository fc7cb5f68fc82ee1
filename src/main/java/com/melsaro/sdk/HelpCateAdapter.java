/*
 * Shows help categories as tappable names and keeps which one is marked in a single index. getView
 * marks the name whose position equals selected. A tap moves selected, redraws, and then tells the
 * listener the new position, so the marking has already changed when the listener runs.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.qrhelp.CatesResultInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The help categories in a horizontal row; the chosen one is marked and a tap reports its position.
 */
public class HelpCateAdapter extends BaseAdapter {
    private Activity activity;
    private List<CatesResultInfo.ResultDataBean> cates = new ArrayList<>();
    private OnCateClickListener listener;
    /**
     * Position of the marked category, starting at the first. setData does not reset it, so it can
     * point past the end of a shorter list, and then nothing is marked.
     */
    private int selected = 0;

    public interface OnCateClickListener {
        void onCateClick(int position);
    }

    public HelpCateAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<CatesResultInfo.ResultDataBean> cates) {
        // Copies the list, so later changes to the caller's list do not show; a null list makes
        // the ArrayList constructor throw.
        this.cates = new ArrayList<>(cates);
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnCateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return cates.size();
    }

    @Override
    public CatesResultInfo.ResultDataBean getItem(int position) {
        return cates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.qr_item_cate, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tv_cate_name);
        name.setText(getItem(position).getName());
        // setSelected switches the TextView's selected state, which the layout's selectors can
        // style.
        name.setSelected(position == selected);
        // A new listener on every bind, because a recycled view may now stand for another
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updates the mark before calling out, so the listener sees the redrawn state.
                selected = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onCateClick(position);
                }
            }
        });
        return convertView;
    }
}
