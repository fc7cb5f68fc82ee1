/*
 * Binds MsgListDataBean notices to account_item_msg rows with title, description and creation
 * time. The list starts empty, and setData swaps in the caller's list without notifying, so the
 * owner calls notifyDataSetChanged.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.bus.MsgListDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices of the message centre: title, summary and time.
 */
public class MsgAdapter extends BaseAdapter {
    private final Activity activity;
    private List<MsgListDataBean> messages = new ArrayList<>();

    public MsgAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stores the reference, not a copy; null would make getCount throw.
     */
    public void setData(List<MsgListDataBean> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is passed; every text view is rewritten below, so no
        // earlier notice shows through.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.account_item_msg, parent, false);
        }
        MsgListDataBean message = messages.get(position);
        ((TextView) convertView.findViewById(R.id.tv_item_msg_title)).setText(message.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_item_msg_desc)).setText(message.getNoticeDesc());
        ((TextView) convertView.findViewById(R.id.tv_item_msg_time)).setText(message.getCreateTime());
        return convertView;
    }
}
