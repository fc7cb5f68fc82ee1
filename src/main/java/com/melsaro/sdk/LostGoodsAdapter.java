/*
 * Binds LostGoodsBean items to account_item_lost rows showing type, address and time, and gives
 * each row a click that starts MsgCenterInfoActivity for that item. setData swaps in the caller's
 * list without notifying the view.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.msg.MsgCenterInfoActivity;
import com.raltarex.mobilebus.entity.bus.LostGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The lost-and-found list: what was found where and when; a tap opens the item's details.
 */
public class LostGoodsAdapter extends BaseAdapter {
    private final Activity activity;
    private List<LostGoodsBean> goods = new ArrayList<>();

    public LostGoodsAdapter(Activity activity) {
        this.activity = activity;
    }

    /** setData */
    public void setData(List<LostGoodsBean> goods) {
        // Stores the reference without a copy or notifyDataSetChanged; the caller refreshes the
        // list view and must not pass null, since getCount reads the size.
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.account_item_lost, parent, false);
        }
        // Final so the click listener below can capture the item bound in this call.
        final LostGoodsBean item = goods.get(position);
        ((TextView) convertView.findViewById(R.id.tv_item_lost_type)).setText(item.getType());
        ((TextView) convertView.findViewById(R.id.tv_item_lost_address)).setText(item.getLostAddress());
        ((TextView) convertView.findViewById(R.id.tv_item_lost_time)).setText(item.getLostTime());
        // The listener is set anew on every bind and replaces the one left on a recycled row, so a
        // tap always opens the item the row now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MsgCenterInfoActivity.class);
                // The extras passed to MsgCenterInfoActivity are "id" with the item's id and
                // "type" with the fixed value 2.
                intent.putExtra("id", item.getId());
                intent.putExtra("type", 2);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}
