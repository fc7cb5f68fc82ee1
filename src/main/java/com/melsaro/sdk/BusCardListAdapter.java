/*
 * Binds the user's bound bus cards to item_bus_card rows; each row shows its own card number
 * beside one holder name shared by all rows.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.bindiccard.WxGetCardsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the user's bound bus cards: card number and holder.
 */
public class BusCardListAdapter extends BaseAdapter {
    private final Activity activity;
    private List<WxGetCardsResult.DataBean> data = new ArrayList<>();
    private String realName;

    public BusCardListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<WxGetCardsResult.DataBean> data) {
        // Stores the caller's list without copying it, then redraws.
        this.data = data;
        notifyDataSetChanged();
    }

    public void setRealName(String realName) {
        // Does not redraw, so calling it before setData lets the rows pick up the name; a null
        // name leaves the name field empty.
        this.realName = realName;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public WxGetCardsResult.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_bus_card, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.bus_card_item_no)).setText(data.get(position).getCardNo());
        ((TextView) convertView.findViewById(R.id.bus_card_item_name)).setText(realName);
        return convertView;
    }
}
