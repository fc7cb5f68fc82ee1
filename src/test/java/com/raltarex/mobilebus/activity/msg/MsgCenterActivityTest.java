/*
 * Tests the district notices of the message centre, reached from the me tab. Both tests wait until
 * the user's district is stored in preferences before opening the screen, then wait for a first
 * page of ten rows. pullUp, and the pull-down in the first test, feed a synthetic drag straight to
 * the MaterialRefreshLayout. pullUp is public so other tests can trigger loading more rows the
 * same way.
 */
package com.raltarex.mobilebus.activity.msg;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.meTab;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.open;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.PrefUtil;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.AccountManageActivityTest;
import com.raltarex.mobilebus.entity.bus.MsgListDataBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class MsgCenterActivityTest {

    /** The user scrolls the list to its end and pulls it further up. */
    public static void pullUp(MaterialRefreshLayout refresh, ListView list) {
        // Selecting the last row and waiting until the list can no longer scroll down puts the
        // list at its end, so the upward drag that follows does not just scroll it.
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> !list.canScrollVertically(1));
        long time = SystemClock.uptimeMillis();
        // The drag starts at 80% of the layout's height and moves up by 100 and then 200 pixels;
        // all four events carry the same time.
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() * 0.8f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    @Before
    public void setUp() {
        AccountManageActivityTest.prepare();
    }

    @Test
    public void pullingDownReloadsTheFirstPage() {
        meTab().get().findViewById(R.id.wode_xxzx).performClick();
        // The tap on the message entry leads to the district being stored, and the screen is
        // opened only once it is there.
        waitUntil(() -> "渝中区".equals(PrefUtil.getString("user_district")));
        MsgCenterActivity center = open(MsgCenterActivity.class);
        ListView list = center.findViewById(R.id.lv_msg_list);
        waitUntil(() -> list.getAdapter().getCount() == 10);

        MaterialRefreshLayout refresh = center.findViewById(R.id.refresh_msg);
        // The mirror of pullUp: a downward drag from 20% of the height by 200 pixels, which asks
        // for page 1 again.
        long time = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() * 0.2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y + 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y + 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y + 200, 0));
        // the user scrolls the list before page 1 comes back
        list.scrollListBy(list.getHeight());
        // The test passes if, after the reload and the scroll, the list again holds exactly ten
        // rows.
        waitUntil(() -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void noticesOfTheDistrictArePagedAndOpened() {
        meTab().get().findViewById(R.id.wode_xxzx).performClick();
        waitUntil(() -> "渝中区".equals(PrefUtil.getString("user_district")));
        MsgCenterActivity center = open(MsgCenterActivity.class);
        ListView list = center.findViewById(R.id.lv_msg_list);
        waitUntil(() -> list.getAdapter().getCount() == 10);

        pullUp(center.findViewById(R.id.refresh_msg), list);
        // Loading more adds a second page of one row, giving eleven, while row 0 is still the
        // first notice.
        waitUntil(() -> list.getAdapter().getCount() == 11);
        MsgListDataBean first = (MsgListDataBean) list.getAdapter().getItem(0);
        assertEquals("春节期间公交线路调整通知", first.getTitle());
        // Clicking row 0 opens the notice detail, whose WebView must load the bus URL from
        // HttpConfig followed by the notice path ending in 101.
        list.performItemClick(null, 0, 0);
        MsgCenterInfoActivity info = open(MsgCenterInfoActivity.class);

        WebView page = info.findViewById(R.id.wv_detail);
        assertEquals(HttpConfig.getProperty("cqck.bus.url") + "travelApp/notice/view/101", shadowOf(page).getLastLoadedUrl());
    }
}
