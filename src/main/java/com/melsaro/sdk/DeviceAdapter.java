/*
 * Binds the user's login devices to account_item_device rows, showing each device's name and its
 * login time as formatted by CommonUtils.formatTime.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.QDeviceResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices the user logged in with: name and login time.
 */
public class DeviceAdapter extends BaseAdapter {
    private final Activity activity;
    private List<QDeviceResult.DeviceInfosBean> devices = new ArrayList<>();

    public DeviceAdapter(Activity activity) {
        this.activity = activity;
    }

    /** setData */
    public void setData(List<QDeviceResult.DeviceInfosBean> devices) {
        // Keeps the caller's list without copying it, then redraws; a null list would fail in
        // getCount.
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns Object, so callers must cast the result to QDeviceResult.DeviceInfosBean.
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no view is recycled; both texts are set on every bind, so a
            // recycled row shows no stale device.
            convertView = activity.getLayoutInflater().inflate(R.layout.account_item_device, parent, false);
        }
        QDeviceResult.DeviceInfosBean device = devices.get(position);
        ((TextView) convertView.findViewById(R.id.tv_item_device_name)).setText(device.getDeviceName());
        ((TextView) convertView.findViewById(R.id.tv_item_device_time)).setText(CommonUtils.formatTime(device.getLoginTime()));
        return convertView;
    }
}
