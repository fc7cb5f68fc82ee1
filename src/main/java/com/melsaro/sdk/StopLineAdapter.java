/*
 * Lists the bus lines through a stop, one bus_item_stop_line row each. A row shows the line and
 * its terminus, the next bus's remaining stops and distance or a no-bus text, and a favourite
 * label chosen from the collect type. Taps on the favourite label and on the whole row go to a
 * single OnStopLineClickListener, which receives the bound StopDetailBean. Taps made while no
 * listener is set are ignored.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.bus.StopDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines through a stop with their next bus; the mark at the right saves the line as a favourite.
 */
public class StopLineAdapter extends BaseAdapter {

    /**
     * Callback for the two tap targets of a row; the row's bean is passed back, so the handler
     * does not have to look up the position.
     */
    public interface OnStopLineClickListener {
        /** the favourite mark was tapped */
        void onCollectClick(StopDetailBean stopDetail);

        /** the line was tapped */
        void onLineClick(StopDetailBean stopDetail);
    }

    private final Activity activity;
    private List<StopDetailBean> details = new ArrayList<>();
    private OnStopLineClickListener listener;

    public StopLineAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnClickListener(OnStopLineClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<StopDetailBean> list) {
        // The list is held as given, not copied.
        details = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public StopDetailBean getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.bus_item_stop_line, parent, false);
        }
        final StopDetailBean detail = details.get(position);
        TextView nameText = convertView.findViewById(R.id.tv_stop_line_name);
        TextView carText = convertView.findViewById(R.id.tv_stop_line_car);
        TextView collectText = convertView.findViewById(R.id.tv_stop_line_collect);
        // bus_line_to is formatted with the line name first and the end stop name second.
        nameText.setText(activity.getString(R.string.bus_line_to, detail.getLineName(), detail.getEndSiteName()));
        // Without a CarBean the row shows the bus_no_car text instead of stops and distance.
        if (detail.getCarBean() == null) {
            carText.setText(R.string.bus_no_car);
        } else {
            carText.setText(activity.getString(R.string.bus_stops_distance, detail.getCarBean().getResidueSite(),
                    detail.getCarBean().getDistance()));
        }
        // "home", "company" and "yes" each have their own label; null or any other value shows the
        // not-collected label. equals is called on the literal, so a null type reaches the last
        // branch without an exception.
        if ("home".equals(detail.getCollectType())) {
            collectText.setText(R.string.bus_collect_home);
        } else if ("company".equals(detail.getCollectType())) {
            collectText.setText(R.string.bus_collect_company);
        } else if ("yes".equals(detail.getCollectType())) {
            collectText.setText(R.string.bus_collect_yes);
        } else {
            collectText.setText(R.string.bus_collect_no);
        }
        // Listeners are set on every bind, not only on inflate, because a recycled row must report
        // its new bean rather than the one it was first bound to.
        collectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter run before setOnClickListener is called.
                if (listener != null) {
                    listener.onCollectClick(detail);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLineClick(detail);
                }
            }
        });
        return convertView;
    }
}
