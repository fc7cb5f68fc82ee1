/*
 * Draws each receiving address as a row of name, phone and full address, with a default tag shown
 * only on the default address, and passes the tapped row's address to the listener. setData keeps
 * the list by reference, so after changing that list the caller must call setData again to redraw.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.mall.MallReceiveAddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the receiving addresses; tapping a row hands its address to the listener.
 */
public class ReceiveAddressAdapter extends BaseAdapter {

    public interface OnAddressClickListener {
        void onAddressClick(MallReceiveAddressBean address);
    }

    private Activity activity;
    private List<MallReceiveAddressBean> addresses = new ArrayList<>();
    private OnAddressClickListener listener;

    public ReceiveAddressAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnClickListener(OnAddressClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<MallReceiveAddressBean> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public MallReceiveAddressBean getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.mall_item_address, parent, false);
        }
        final MallReceiveAddressBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_address_name)).setText(bean.getUserName());
        ((TextView) convertView.findViewById(R.id.tv_address_phone)).setText(bean.getPhone());
        ((TextView) convertView.findViewById(R.id.tv_address_detail)).setText(bean.getArea() + bean.getAddress());
        // Set both ways because rows are reused: a row that showed the default address must hide
        // the tag for the next address.
        convertView.findViewById(R.id.tv_address_default).setVisibility(bean.isDefaultAddress() ? View.VISIBLE : View.GONE);
        // A new click listener is bound on every draw, so a reused row reports the address it now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddressClick(bean);
                }
            }
        });
        return convertView;
    }
}
