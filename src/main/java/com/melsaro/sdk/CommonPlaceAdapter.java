/*
 * Binds common places to bus_item_text rows that show each place's name, and passes the tapped
 * place to the listener.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.bus.BusCollectPlaceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's other common places; tapping one offers to change or delete it.
 */
public class CommonPlaceAdapter extends BaseAdapter {

    public interface OnPlaceClickListener {
        void onPlaceClick(BusCollectPlaceBean place);
    }

    private final Activity activity;
    private List<BusCollectPlaceBean> places = new ArrayList<>();
    private OnPlaceClickListener listener;

    public CommonPlaceAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnChangePlaceListener(OnPlaceClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<BusCollectPlaceBean> list) {
        // Stores the caller's list without copying and does not redraw, so the caller must call
        // notifyDataSetChanged after setting data.
        places = list;
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public BusCollectPlaceBean getItem(int position) {
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.bus_item_text, parent, false);
        }
        // The layout's root must be a TextView, as the cast below assumes; place is final so the
        // listener captures this row's place.
        final BusCollectPlaceBean place = places.get(position);
        ((TextView) convertView).setText(place.getName());
        // Rebound on every call so a recycled row reports its current place; taps are ignored
        // while no listener is set.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlaceClick(place);
                }
            }
        });
        return convertView;
    }
}
