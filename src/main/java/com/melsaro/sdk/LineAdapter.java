/*
 * Lists temporary lines, each row showing its stops joined into one text and a checkbox for its
 * selected flag. The adapter changes no state itself: a row tap, the edit button and the delete
 * button each only pass the LineItem to the LineListener. The listener must update the items and
 * call setItems or notifyDataSetChanged before a change appears on screen.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.countrybus.CountryBusStationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of temporary lines: the stops of each line, with select, edit and delete.
 */
public class LineAdapter extends BaseAdapter {

    /**
     * A row's data; the adapter reads its private fields directly, which Java allows from the
     * enclosing class.
     */
    public static class LineItem {
        private boolean selected;
        private List<CountryBusStationBean> stations = new ArrayList<>();

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setStations(List<CountryBusStationBean> stations) {
            // Stores the list as given; it must not be null, because getView loops over it.
            this.stations = stations;
        }
    }

    public interface LineListener {
        void onDelete(LineItem item);

        void onEdit(LineItem item);

        void onSelect(LineItem item);
    }

    private Activity activity;
    private List<LineItem> items = new ArrayList<>();
    private LineListener listener;

    public LineAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list itself and redraws at once.
     */
    public void setItems(List<LineItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnClickListener(LineListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LineItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_temporary_line, parent, false);
        }
        final LineItem item = getItem(position);
        // Joins stop names with " - " only between entries: stops A, B, C give "A - B - C", and a
        // line with no stops gives blank text.
        StringBuilder stops = new StringBuilder();
        for (CountryBusStationBean station : item.stations) {
            if (stops.length() > 0) {
                stops.append(" - ");
            }
            stops.append(station.getStation());
        }
        ((TextView) convertView.findViewById(R.id.tv_line_stations)).setText(stops.toString());
        // The checkbox icon follows only the item's flag, so recycled rows show the right state.
        convertView.findViewById(R.id.iv_line_selected).setBackgroundResource(item.selected ? R.mipmap.icon_checkbox_blue : R.mipmap.icon_checkbox_default);
        // A tap on the row itself means select; the flag is not changed here, so the listener must
        // call setSelected and refresh the list.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelect(item);
                }
            }
        });
        // The edit and delete buttons have their own listeners, so taps on them do not also fire
        // the row's select.
        convertView.findViewById(R.id.tv_line_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEdit(item);
                }
            }
        });
        convertView.findViewById(R.id.tv_line_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(item);
                }
            }
        });
        return convertView;
    }
}
