/*
 * Lists stops numbered by viewSort. A stop can be chosen only when its viewSort is greater than
 * siteOrder, which is set beforehand with setSiteOrder. Tapping a choosable stop records its
 * position, redraws to move the highlight and passes the stop to the listener; taps on other stops
 * do nothing.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.bus.SiteDtosBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The stops of a line to choose where to get off; only stops after the boarding stop can be chosen.
 */
public class SiteSelectAdapter extends BaseAdapter {

    public interface OnSiteSelectListener {
        void onSelect(SiteDtosBean site);
    }

    private final Activity activity;
    private final List<SiteDtosBean> sites = new ArrayList<>();
    private OnSiteSelectListener listener;
    /**
     * Compared with each stop's viewSort. It stays 0 until set, so until then every stop with a
     * positive viewSort can be chosen.
     */
    private int siteOrder;
    /**
     * Holds a list position, not a viewSort. It starts at 0, so the first row is drawn blue before
     * any tap if it is choosable.
     */
    private int selectedPosition;

    public SiteSelectAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setSiteOrder(int siteOrder) {
        this.siteOrder = siteOrder;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnSelectListener(OnSiteSelectListener listener) {
        this.listener = listener;
    }

    /**
     * New data keeps the old selectedPosition, so after a reload the highlight lands on whichever
     * row now sits at that position.
     */
    public void setData(List<SiteDtosBean> list) {
        sites.clear();
        sites.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sites.size();
    }

    @Override
    public SiteDtosBean getItem(int position) {
        return sites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.bus_item_text, parent, false);
        }
        final SiteDtosBean site = sites.get(position);
        // The test is strictly greater. With siteOrder 4, the stop with viewSort 4 is grey and
        // cannot be chosen, while viewSort 5 can.
        final boolean selectable = site.getViewSort() > siteOrder;
        // The row layout's root must itself be a TextView; otherwise this cast throws
        // ClassCastException.
        TextView nameText = (TextView) convertView;
        nameText.setText(site.getViewSort() + " " + site.getName());
        // Grey takes precedence over selection: a row that cannot be chosen stays grey even when
        // its position equals selectedPosition.
        int color = !selectable ? R.color.bg_color_darkgrey : position == selectedPosition ? R.color.bg_color_blue : R.color.color_main_text;
        nameText.setTextColor(activity.getResources().getColor(color));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectable) {
                    selectedPosition = position;
                    // Redrawing the whole list is what clears the highlight from the previously
                    // selected row.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSelect(site);
                    }
                }
            }
        });
        return convertView;
    }
}
