/*
 * Backs an AdapterView with a list of line stops, filling one item_station row per stop with its
 * name and fare. Rows are recycled through convertView, so every bind overwrites both texts.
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
 * The stops of a line in a horizontal strip: name and fare.
 */
public class StationAdapter extends BaseAdapter {
    private Activity activity;
    private List<CountryBusStationBean> stations = new ArrayList<>();

    public StationAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<CountryBusStationBean> stations) {
        // The caller's list is kept, not copied, so later changes to it show after the next
        // notifyDataSetChanged.
        this.stations = stations;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public CountryBusStationBean getItem(int position) {
        return stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_station, parent, false);
        }
        CountryBusStationBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_station_name)).setText(bean.getStation());
        ((TextView) convertView.findViewById(R.id.tv_station_money)).setText("￥" + bean.getMoney());
        return convertView;
    }
}
