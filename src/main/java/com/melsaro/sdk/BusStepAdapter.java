/*
 * Shows each step of an AMap bus route as two lines of text: the walk before boarding and the ride
 * that follows. The step list is fixed at construction and read by index on every bind.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.raltarex.mobilebus.R;

import java.util.List;

/**
 * The steps of a bus route: each walk, then the line ridden from one stop to another.
 */
public class BusStepAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<BusStep> steps;

    public BusStepAdapter(Activity activity, List<BusStep> steps) {
        this.activity = activity;
        // The list is kept as given and has no setter, so showing a new route needs a new adapter.
        this.steps = steps;
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public BusStep getItem(int position) {
        return steps.get(position);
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
        BusStep step = steps.get(position);
        TextView walkText = convertView.findViewById(R.id.tv_item_title);
        TextView rideText = convertView.findViewById(R.id.tv_item_info);
        // A step with no walk leaves the first line empty; otherwise the walking distance is
        // rounded to whole metres for the format string.
        walkText.setText(step.getWalk() == null ? "" : activity.getString(R.string.bus_step_walk, Math.round(step.getWalk().getDistance())));
        // A step with no bus lines shows the arrival text in place of a ride.
        if (step.getBusLines().isEmpty()) {
            rideText.setText(R.string.bus_step_arrive);
        } else {
            // Only the first bus line of a step is shown, even when the step offers several.
            RouteBusLineItem line = step.getBusLines().get(0);
            // The last format argument is the number of stations passed plus one, so passing 4
            // stations gives 5.
            rideText.setText(activity.getString(R.string.bus_step_ride, line.getBusLineName(),
                    line.getDepartureBusStation().getBusStationName(), line.getArrivalBusStation().getBusStationName(),
                    line.getPassStationNum() + 1));
        }
        return convertView;
    }
}
