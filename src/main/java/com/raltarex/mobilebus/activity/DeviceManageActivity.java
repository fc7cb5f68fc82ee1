/*
 * Shows this device's name and a list of devices from a JSON string stored under
 * "json_device_info". onCreate binds the views, sets the status bar and calls initDeviceInfo,
 * which parses the JSON with Gson and fills both the list adapter and the current-device login
 * time.
 */
package com.raltarex.mobilebus.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.QDeviceResult;
import com.google.gson.Gson;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.DeviceAdapter;

/**
 * @Description 设备管理
 */
public class DeviceManageActivity extends BaseFragmentActivity {

    DeviceAdapter deviceAdapter;

    @BindView(R.id.tv_deviceNow)
    TextView tvDevNow;
    @BindView(R.id.tv_devTime) TextView tvDevTime;
    @BindView(R.id.lv_devices)
    ListView listViewDevice;//数据列表


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manage);
        ButterKnife.bind(this);
        CommonUtils.setStatusBar(this, 0);
        initDeviceInfo();
    }

    /**
     * 初始化我的设备信息
     */
    private void initDeviceInfo(){
        tvDevNow.setText(CommonUtils.getDeviceName());
        deviceAdapter = new DeviceAdapter(this);
        listViewDevice.setAdapter(deviceAdapter);
        String jsonString = PrefUtil.getString("json_device_info");
        if (!TextUtils.isEmpty(jsonString)) {
            Gson gson = new Gson();
            QDeviceResult deviceResult = gson.fromJson(jsonString, QDeviceResult.class);
            if (deviceResult.getDeviceInfos() != null && deviceResult.getDeviceInfos().size() > 0) {
                deviceAdapter.setData(deviceResult.getDeviceInfos());
                for (int i = 0; i < deviceResult.getDeviceInfos().size(); i++) {
                    QDeviceResult.DeviceInfosBean info = deviceResult.getDeviceInfos().get(i);
                    if (CommonUtils.getDeviceName().equals(info.getDeviceName())) {
                        tvDevNow.setText(CommonUtils.getDeviceName());
                        // The formatted login time is shown after the menu_now string.
                        String devTime =CommonUtils.formatTime(info.getLoginTime());
                        tvDevTime.setText(getResources().getText(R.string.menu_now)+devTime);
                    }

                }
            }
        }
    }
}
