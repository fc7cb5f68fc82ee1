/*
 * Binds a list of index letters and city names to item_city rows, whose root view is itself a
 * TextView. Type 0 rows are grey and cannot be tapped; every other row is white and reports its
 * text to the listener.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The city list of CitySelectActivity: index letters (type 0) and city names (type 1); a tap on a
 * city hands its name to the listener.
 */
public class CitySelectAdapter extends BaseAdapter {

    /** One row: setType(type) 0 = index letter, 1 = city; setText(text) sets and getText() reads its text. */
    public static class CityItem {
        /**
         * Defaults to 0, so an item whose type is never set is shown as an index letter.
         */
        private int type;
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /** Item click listener: onCityClick(view, city name). */
    public interface OnCityClickListener {
        void onCityClick(View view, String item);
    }

    private final Activity activity;
    private List<CityItem> rows = new ArrayList<>();
    private OnCityClickListener listener;

    public CitySelectAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setmItemOnClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    /** Shows these rows. */
    public void setData(List<CityItem> rows) {
        // Copies the list, so later changes to the caller's list do not show until setData is
        // called again.
        this.rows = new ArrayList<>(rows);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public CityItem getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_city, parent, false);
        }
        final CityItem row = rows.get(position);
        // The inflated layout must have a TextView as its root, or this cast throws.
        TextView textView = (TextView) convertView;
        textView.setText(row.getText());
        // Any type other than 0 is treated as a city row.
        if (row.type == 0) {
            // Colours are ARGB: opaque light grey for index rows and opaque white for city rows.
            textView.setBackgroundColor(0xFFF0F0F0);
            // Clearing the listener matters because a recycled view may still hold a city's
            // listener from an earlier bind.
            textView.setOnClickListener(null);
        } else {
            textView.setBackgroundColor(0xFFFFFFFF);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCityClick(v, row.getText());
                    }
                }
            });
        }
        return convertView;
    }
}
