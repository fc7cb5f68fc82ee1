/*
 * Lists the buses coming to a stop in two-line rows: the title holds the plate and the arrival
 * time split in two parts, and the second line holds the stops and distance left. setData copies
 * the given list into the adapter's own, so later changes to the caller's list show only after
 * setData is called again.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.bus.BusRealTimeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The buses coming to the stop: plate, arrival time, stops and distance to go.
 */
public class RealTimeInfoAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<BusRealTimeInfo> infos = new ArrayList<>();

    public RealTimeInfoAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<BusRealTimeInfo> list) {
        infos.clear();
        infos.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public BusRealTimeInfo getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.bus_item_two_lines, parent, false);
        }
        BusRealTimeInfo info = infos.get(position);
        TextView titleText = convertView.findViewById(R.id.tv_item_title);
        TextView infoText = convertView.findViewById(R.id.tv_item_info);
        // The time is split by 60 into whole and remainder parts, e.g. 135 gives 2 and 15, and
        // both go into the format string.
        titleText.setText(activity.getString(R.string.bus_arrive_time, info.getPlateCode(),
                info.getDrawInTime() / 60, info.getDrawInTime() % 60));
        infoText.setText(activity.getString(R.string.bus_stops_distance, info.getNextStationNum(), info.getDistance()));
        return convertView;
    }
}
