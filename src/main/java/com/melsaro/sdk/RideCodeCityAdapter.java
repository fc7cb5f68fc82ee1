/*
 * Lists cities with their number of lines and, when a city is open, its lines one per line as
 * name, start stop and end stop. The open flag lives on each city bean, so a tap flips it and
 * redraws, and the flag survives setData only if the same beans are passed again. setData copies
 * the list, so later changes to the caller's list are not seen.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.qrhelp.BusLineResultInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities whose lines accept the ride code; a city shows its lines when open (tap to toggle).
 */
public class RideCodeCityAdapter extends BaseAdapter {
    private Activity activity;
    private List<BusLineResultInfo.ResultDataBean> cities = new ArrayList<>();

    public RideCodeCityAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<BusLineResultInfo.ResultDataBean> cities) {
        this.cities = new ArrayList<>(cities);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public BusLineResultInfo.ResultDataBean getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.wallet_item_row, parent, false);
        }
        final BusLineResultInfo.ResultDataBean city = getItem(position);
        StringBuilder lines = new StringBuilder();
        // Rebuilt on every draw; a newline goes before each line except the first, so two lines
        // give "A  S1 - E1" and "B  S2 - E2" on separate lines.
        for (BusLineResultInfo.ResultDataBean.LinesBean line : city.getLines()) {
            if (lines.length() > 0) {
                lines.append('\n');
            }
            lines.append(line.getName()).append("  ").append(line.getStart_stop()).append(" - ").append(line.getEnd_stop());
        }
        ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(city.getCityName());
        TextView linesText = convertView.findViewById(R.id.tv_row_sub);
        linesText.setText(lines);
        // Set both ways because rows are reused between open and closed cities.
        linesText.setVisibility(city.isbShow() ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_row_right)).setText(String.valueOf(city.getLines().size()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                city.setbShow(!city.isbShow());
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
