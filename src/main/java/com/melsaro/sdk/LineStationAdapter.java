/*
 * Shows the stop rows of a line being edited, each labelled only by its number from one. Picking,
 * editing and deleting a row each pass that row's position to the listener. The adapter changes no
 * data and does not redraw by itself.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The stop rows of a line being edited: pick the stop, edit it, or delete the row.
 */
public class LineStationAdapter extends BaseAdapter {

    /**
     * Has no fields; rows draw nothing from it, so only the number of items affects the display.
     */
    public static class StationItem {
    }

    public interface OnItemActionListener {
        void onDeleteClick(int position);

        void onStationClick(int position);

        void onEditClick(int position);
    }

    private Activity activity;
    private List<StationItem> items = new ArrayList<>();
    private OnItemActionListener listener;

    public LineStationAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<StationItem> items) {
        // Stores the list without copying or redrawing; the caller must call notifyDataSetChanged,
        // and the list must not be null.
        this.items = items;
    }

    public void setOnClickListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public StationItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_line_station, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_station_index)).setText(activity.getString(R.string.line_station_index, position + 1));
        // All three handlers are set again on each bind so a recycled row reports its current
        // position.
        convertView.findViewById(R.id.tv_station_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStationClick(position);
                }
            }
        });
        convertView.findViewById(R.id.tv_station_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditClick(position);
                }
            }
        });
        convertView.findViewById(R.id.tv_station_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the position is passed on; removing the row and redrawing is left to
                    // the listener.
                    listener.onDeleteClick(position);
                }
            }
        });
        return convertView;
    }
}
