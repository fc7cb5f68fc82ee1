/*
 * Copies a line's entries and draws each row with a bus label and a name label, forwarding a tap
 * on any row to the listener. Rows without a site name show a blank name but can still show buses
 * and still take taps.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.bus.BusOnLineBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The stops of a line in a row, with the road between them; buses are shown above the stop or road they are on.
 */
public class SiteAdapter extends BaseAdapter {

    public interface onClickBusStopListener {
        void onClickBusStop(BusOnLineBean busOnLineBean);
    }

    private final Activity activity;
    private final List<BusOnLineBean> sites = new ArrayList<>();
    private onClickBusStopListener listener;

    public SiteAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(onClickBusStopListener listener) {
        this.listener = listener;
    }

    public void setData(List<BusOnLineBean> list) {
        sites.clear();
        // The adapter owns its copy, so later edits to the caller's list do not reach the rows.
        sites.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sites.size();
    }

    @Override
    public BusOnLineBean getItem(int position) {
        return sites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.bus_item_site, parent, false);
        }
        final BusOnLineBean site = sites.get(position);
        TextView busText = convertView.findViewById(R.id.tv_site_bus);
        TextView nameText = convertView.findViewById(R.id.tv_site_name);
        // The bus label depends on the count: exactly one bus shows its plate, more show the
        // bus_count text formatted with the number (3 buses gives that string filled with 3), and
        // zero or less shows nothing.
        if (site.getBusNum() == 1) {
            busText.setText(site.getPlate());
        } else if (site.getBusNum() > 1) {
            busText.setText(activity.getString(R.string.bus_count, site.getBusNum()));
        } else {
            busText.setText("");
        }
        if (TextUtils.isEmpty(site.getSiteName())) {
            nameText.setText("");
        } else {
            // The name is built as order, space, name, then the bus_near text with no space when
            // isNear is set. Example: order 5, name "Park" and isNear give "5 Park" followed by
            // the near text.
            nameText.setText(site.getSiteOrder() + " " + site.getSiteName() + (site.isNear() ? activity.getString(R.string.bus_near) : ""));
        }
        // The colour is set on every row, not only the selected one, so a recycled row that was
        // highlighted returns to normal text.
        nameText.setTextColor(activity.getResources().getColor(site.isSelected() ? R.color.bg_color_blue : R.color.color_main_text));
        // The bean is captured at each bind, so a recycled view reports the entry it currently
        // shows. With no listener set, taps are ignored.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickBusStop(site);
                }
            }
        });
        return convertView;
    }
}
