/*
 * Lists the income time ranges and keeps exactly one marked. The mark lives in each
 * IncomeTimeBean's selected flag, and getView colours the text from it. A tap clears every other
 * bean's flag, redraws, and then passes the tapped bean to the listener.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.countrybus.IncomeTimeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The income screen's time ranges; tapping one selects it and tells the listener.
 */
public class IncomeTimeAdapter extends BaseAdapter {

    public interface OnTimeClickListener {
        void onTimeClick(IncomeTimeBean bean);
    }

    private Activity activity;
    private List<IncomeTimeBean> items = new ArrayList<>();
    private OnTimeClickListener listener;

    public IncomeTimeAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<IncomeTimeBean> items) {
        // Keeps the list without copying or redrawing; the caller must call notifyDataSetChanged
        // afterwards, and the list must not be null.
        this.items = items;
    }

    public void setOnClickListener(OnTimeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public IncomeTimeBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_income_time, parent, false);
        }
        final IncomeTimeBean bean = getItem(position);
        TextView textView = convertView.findViewById(R.id.tv_time);
        textView.setText(bean.getInfo());
        // Blue for the selected range, the main colour otherwise; the colour is set on every bind
        // so recycled rows never keep an old colour.
        textView.setTextColor(activity.getResources().getColor(bean.isSelected() ? R.color.colorTabBlue : R.color.colorMain));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares by reference: only the tapped bean becomes selected, so tapping the
                // third of three ranges leaves the first two false even if they hold equal data.
                for (IncomeTimeBean item : items) {
                    item.setSelected(item == bean);
                }
                // Redraws before calling the listener, so the new mark is already shown when it
                // reacts.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onTimeClick(bean);
                }
            }
        });
        return convertView;
    }
}
