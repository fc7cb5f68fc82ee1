/*
 * Binds selectable types to bus_item_check rows, whose root view is a CheckBox, and keeps each
 * type's selected flag in step with its box.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.bus.LineInfoErrorType;

import java.util.ArrayList;
import java.util.List;

/**
 * Types to tick (of a comment or of an error report); a tap toggles the row.
 */
public class ErrorTypeAdapter extends BaseAdapter {

    private final Activity activity;
    private List<LineInfoErrorType> types = new ArrayList<>();

    public ErrorTypeAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<LineInfoErrorType> list) {
        // Stores the list without copying and does not redraw, so the caller must call
        // notifyDataSetChanged.
        types = list;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public LineInfoErrorType getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.bus_item_check, parent, false);
        }
        final LineInfoErrorType type = types.get(position);
        CheckBox checkBox = (CheckBox) convertView;
        // Clearing any checked-change listener before setChecked keeps the restore of a recycled
        // box from firing that listener.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(type.getErrorType());
        checkBox.setChecked(type.isSelected());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles before its click listener runs, so isChecked already gives
                // the new state; storing it on the bean lets recycled views be rebuilt with the
                // right state.
                type.setSelected(((CheckBox) v).isChecked());
            }
        });
        return convertView;
    }
}
