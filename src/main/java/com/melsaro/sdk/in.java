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
public class in extends BaseAdapter {

    /** One row: e(type) 0 = index letter, 1 = city; d(text) sets and c() reads its text. */
    public static class b {
        private int type;
        private String text;

        public String c() {
            return text;
        }

        public void d(String text) {
            this.text = text;
        }

        public void e(int type) {
            this.type = type;
        }
    }

    /** Item click listener: a(view, city name). */
    public interface c {
        void a(View view, String item);
    }

    private final Activity activity;
    private List<b> rows = new ArrayList<>();
    private c listener;

    public in(Activity activity) {
        this.activity = activity;
    }

    public void setmItemOnClickListener(c listener) {
        this.listener = listener;
    }

    /** Shows these rows. */
    public void d(List<b> rows) {
        this.rows = new ArrayList<>(rows);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public b getItem(int position) {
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
        final b row = rows.get(position);
        TextView textView = (TextView) convertView;
        textView.setText(row.c());
        if (row.type == 0) {
            textView.setBackgroundColor(0xFFF0F0F0);
            textView.setOnClickListener(null);
        } else {
            textView.setBackgroundColor(0xFFFFFFFF);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.a(v, row.c());
                    }
                }
            });
        }
        return convertView;
    }
}
