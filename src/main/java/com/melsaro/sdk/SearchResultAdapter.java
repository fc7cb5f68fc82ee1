/*
 * Holds its own copy of the search rows and draws each row with its name and a type label, passing
 * taps to a listener. When the list handed in starts with the history title row, a row of type
 * "clean" is appended, and the listener receives it like any other row.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.bus.BusLineSiteSearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the bus search: titles, lines, stops and places; the history list ends with a "clean" row.
 */
public class SearchResultAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(BusLineSiteSearchBean data);
    }

    private final Activity activity;
    /**
     * Owned by the adapter: setItems copies the caller's rows, so later edits to the caller's list
     * show only after setItems is called again.
     */
    private final List<BusLineSiteSearchBean> items = new ArrayList<>();
    private OnItemClickListener listener;

    public SearchResultAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<BusLineSiteSearchBean> list) {
        items.clear();
        items.addAll(list);
        // History is detected only by the first row's name equalling the localized history title.
        // Empty input skips the check, so get(0) is never called on an empty list.
        if (!items.isEmpty() && activity.getString(R.string.bus_history).equals(items.get(0).getName())) {
            BusLineSiteSearchBean clean = new BusLineSiteSearchBean();
            clean.setName(activity.getString(R.string.bus_clean_history));
            // "clean" matches none of the labelled types in getView, so this row is drawn with an
            // empty label.
            clean.setType("clean");
            items.add(clean);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BusLineSiteSearchBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.bus_item_search, parent, false);
        }
        final BusLineSiteSearchBean item = items.get(position);
        TextView typeText = convertView.findViewById(R.id.tv_search_type);
        TextView nameText = convertView.findViewById(R.id.tv_search_name);
        nameText.setText(item.getName());
        if ("line".equals(item.getType())) {
            typeText.setText(R.string.bus_type_line);
        } else if ("site".equals(item.getType())) {
            typeText.setText(R.string.bus_type_site);
        } else if ("goto".equals(item.getType())) {
            typeText.setText(R.string.bus_type_place);
        } else {
            // Cleared rather than left alone, because a recycled row would otherwise keep the
            // previous row's label.
            typeText.setText("");
        }
        // Each bind replaces the recycled view's old listener with one bound to this row. With no
        // listener set, taps do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
        return convertView;
    }
}
