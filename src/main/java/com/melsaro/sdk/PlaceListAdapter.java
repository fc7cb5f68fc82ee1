/*
 * Backs a list of places. In history mode the last row shows the clear-history text instead of its
 * place's name; tapping it tells the listener, then empties the list and redraws. Any other tap
 * hands that row's place to the listener. The list passed to setData is kept by reference, so
 * clearing it also empties the caller's list.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.bus.LinePlanSelectPlaceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Places found by a search, or the places chosen before; in history mode the last (blank) row clears the history.
 */
public class PlaceListAdapter extends BaseAdapter {

    public interface OnClickItemListener {
        void onClearHistory();

        void onItemClick(LinePlanSelectPlaceBean linePlanSelectPlaceBean);
    }

    private final Activity activity;
    /**
     * Starts empty so getCount works before setData; setData must not be given null, or getCount
     * would throw.
     */
    private List<LinePlanSelectPlaceBean> places = new ArrayList<>();
    private OnClickItemListener listener;
    /**
     * True by default, so a new adapter treats its last row as the clear-history row until
     * setHistoryMode(false) is called.
     */
    private boolean historyMode = true;

    public PlaceListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setHistoryMode(boolean historyMode) {
        this.historyMode = historyMode;
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public void setData(List<LinePlanSelectPlaceBean> list) {
        places = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public LinePlanSelectPlaceBean getItem(int position) {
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
        final LinePlanSelectPlaceBean place = places.get(position);
        // Example: with three places in history mode, positions 0 and 1 show names and position 2
        // shows the clear-history text; outside history mode all three show names.
        final boolean clearRow = historyMode && position == places.size() - 1;
        ((TextView) convertView).setText(clearRow ? activity.getString(R.string.bus_clean_history) : place.getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener even the clear row does nothing, and the list is left as it
                // is.
                if (listener == null) {
                    return;
                }
                if (clearRow) {
                    listener.onClearHistory();
                    places.clear();
                    notifyDataSetChanged();
                } else {
                    listener.onItemClick(place);
                }
            }
        });
        return convertView;
    }
}
