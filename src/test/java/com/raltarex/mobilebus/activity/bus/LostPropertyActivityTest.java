/*
 * Drives the lost-property flow under Robolectric. The test starts at the me tab, opens the
 * lost-property list, and checks that the goods for the user's district are loaded. It then taps
 * the first item and checks the detail screen that opens. The helpers from
 * AccountManageActivityTest prepare state, open the screen that was started, and poll until
 * asynchronous loads land.
 */
package com.raltarex.mobilebus.activity.bus;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.meTab;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.open;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.melsaro.sdk.PrefUtil;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.AccountManageActivityTest;
import com.raltarex.mobilebus.activity.msg.MsgCenterInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class LostPropertyActivityTest {

    @Before
    public void setUp() {
        // The shared preparation must run before each test, because the me tab used below depends
        // on it.
        AccountManageActivityTest.prepare();
    }

    @Test
    public void lostGoodsOfTheDistrictAreListedAndOpened() {
        meTab().get().findViewById(R.id.wode_shiwuzhaoling).performClick();
        // The list is opened only after the stored district reads 渝中区, so the three rows expected
        // next are that district's goods.
        waitUntil(() -> "渝中区".equals(PrefUtil.getString("user_district")));
        LostPropertyActivity lost = open(LostPropertyActivity.class);
        ListView list = lost.findViewById(R.id.listView);
        // Rows arrive asynchronously, so the adapter count is polled rather than read once.
        waitUntil(() -> list.getAdapter().getCount() == 3);

        TextView type = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_item_lost_type);
        assertEquals("黑色双肩包", type.getText().toString());
        // The click lands on a row view freshly built by getView, so it relies on the adapter
        // attaching the click handling inside getView.
        list.getAdapter().getView(0, null, list).performClick();
        MsgCenterInfoActivity info = open(MsgCenterInfoActivity.class);

        TextView detail = info.findViewById(R.id.tv_detail);
        // The detail text is filled by a later load, so it is polled until it is non-empty before
        // its start and end are checked.
        waitUntil(() -> detail.getText().length() > 0);
        assertTrue(detail.getText().toString().startsWith("2024年5月18日在181路公交车上拾得黑色双肩包"));
        assertTrue(detail.getText().toString().endsWith("联系电话：023-61234567"));
    }
}
