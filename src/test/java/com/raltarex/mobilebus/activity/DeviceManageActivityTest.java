/*
 * Checks that DeviceManageActivity lists the login devices that SafeCenterActivity fetched. The
 * user logs in through AccountManageActivityTest's helpers and opens the safe centre from the me
 * tab. The test waits until the device JSON is saved in PrefUtil, then opens the device list and
 * reads its rows.
 */
package com.raltarex.mobilebus.activity;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.login;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.meTab;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.open;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.melsaro.sdk.PrefUtil;
import com.raltarex.mobilebus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class DeviceManageActivityTest {

    @Before
    public void setUp() {
        // Shared preparation from AccountManageActivityTest, which the login, meTab and open
        // helpers rely on.
        AccountManageActivityTest.prepare();
    }

    @Test
    public void loginDevicesFetchedBySafeCenterAreListed() {
        login("13800000001");
        meTab().get().findViewById(R.id.wode_aqzx).performClick();
        SafeCenterActivity safeCenter = open(SafeCenterActivity.class);
        // Waits for SafeCenterActivity to store a non-empty device JSON under this key before the
        // device screen is opened.
        waitUntil(() -> !PrefUtil.getString("json_device_info").isEmpty());
        safeCenter.findViewById(R.id.rl_device_manage).performClick();
        DeviceManageActivity devices = open(DeviceManageActivity.class);

        ListView list = devices.findViewById(R.id.lv_devices);
        // Two devices are expected for this phone; the second row, at index 1, is the one whose
        // name is checked.
        assertEquals(2, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_item_device_name);
        assertEquals("Xiaomi 13", name.getText().toString());
    }
}
