/*
 * Tests the stop screen, which lists every line through a stop, once per direction, with how far
 * the next bus is. Marking a line as home saves a LineCollectBean for that line and stop, lists
 * the line first and shows it as 家. Tapping a line opens the real-time screen with the stop's
 * order in that direction. A line collected at another stop is not marked here, and the mark
 * dialog can still be tapped after the screen is recreated. Collections are cleared first wherever
 * their count or absence is checked.
 */
package com.raltarex.mobilebus.activity.bus;

import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.clickDialogItem;
import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.clickRow;
import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.texts;
import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melsaro.sdk.DbUtil;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.bus.LineCollectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusStopDetailsActivityTest {

    @Test
    public void stopListsItsLinesAndOneIsSavedAsHome() throws Exception {
        BusRealTimeActivityTest.userAtDaLiTang();
        DbUtil.deleteAll(LineCollectBean.class);
        // what BusSearchActivity sends for a tapped stop
        Intent intent = new Intent().putExtra("siteId", 3).putExtra("siteName", "大礼堂");
        BusStopDetailsActivity stop = Robolectric.buildActivity(BusStopDetailsActivity.class, intent).setup().get();
        ListView lines = stop.findViewById(R.id.lv_data);
        // Waiting for 102路 makes sure the list has loaded before its rows are read.
        waitFor(() -> texts(lines).contains("102路"));

        String rows = texts(lines);
        // 101路 shows once per direction; towards 杨家坪 its next bus is 2 stops away.
        assertTrue(rows, rows.contains("101路 开往 杨家坪|2站 / "));
        assertTrue(rows, rows.contains("101路 开往 小什字|"));
        assertTrue(rows, rows.contains("102路 开往 观音桥|暂无车辆|")); // its only bus has left this first stop

        // the mark of the first row, then "家"
        View firstRow = lines.getAdapter().getView(0, null, lines);
        // The first row is built straight from the adapter. Its collect mark opens a dialog, and
        // item 0 of that dialog saves the line as home.
        firstRow.findViewById(R.id.tv_stop_line_collect).performClick();
        clickDialogItem(0);
        List<LineCollectBean> saved = DbUtil.queryAll(LineCollectBean.class);
        assertEquals(1, saved.size());
        // The marker is stored as "home" and shown in the list as 家.
        assertEquals("home", saved.get(0).getMarker());
        assertEquals(101, saved.get(0).getLineId());
        // After marking, the list begins with the marked line.
        assertTrue(texts(lines).startsWith("101路 开往 杨家坪|2站 / "));
        assertTrue(texts(lines), texts(lines).contains("|家|"));

        // tapping a line opens its real-time view at this stop
        firstRow.performClick();
        // The row built before marking is the one clicked. The intent carries the stop's id and
        // its order on this line, both 3 here.
        Intent open = shadowOf(stop).getNextStartedActivity();
        assertEquals(BusRealTimeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("siteId", 0));
        assertEquals(3, open.getIntExtra("siteOrder", 0));
    }

    @Test
    public void otherDirectionOpensAtItsOwnStopOrder() throws Exception {
        BusRealTimeActivityTest.userAtDaLiTang();
        // 解放碑 is the 2nd stop of 101路 towards 杨家坪 and the 4th towards 小什字
        Intent intent = new Intent().putExtra("siteId", 2).putExtra("siteName", "解放碑");
        BusStopDetailsActivity stop = Robolectric.buildActivity(BusStopDetailsActivity.class, intent).setup().get();
        ListView lines = stop.findViewById(R.id.lv_data);
        waitFor(() -> texts(lines).contains("101路 开往 小什字"));

        clickRow(lines, "101路 开往 小什字");
        Intent open = shadowOf(stop).getNextStartedActivity();
        // Towards 小什字 the line runs as upDown 2, where 解放碑 is order 4, not the 2 it has in the
        // other direction.
        assertEquals(2, open.getIntExtra("upDown", 0));
        assertEquals(4, open.getIntExtra("siteOrder", 0));
    }

    @Test
    public void lineCollectedAtAnotherStopIsNotMarkedHere() throws Exception {
        BusRealTimeActivityTest.userAtDaLiTang();
        DbUtil.deleteAll(LineCollectBean.class);
        // as the login keeps the user's collections: 101路 as home at 解放碑
        LineCollectBean atJieFangBei = new LineCollectBean();
        atJieFangBei.setLineId(101);
        atJieFangBei.setMarker("home");
        // The collection is tied to stop 2, so on the screen for stop 3 the same line must not
        // show as marked.
        atJieFangBei.setSiteId(2);
        DbUtil.save(atJieFangBei);
        Intent intent = new Intent().putExtra("siteId", 3).putExtra("siteName", "大礼堂");
        BusStopDetailsActivity stop = Robolectric.buildActivity(BusStopDetailsActivity.class, intent).setup().get();
        ListView lines = stop.findViewById(R.id.lv_data);
        waitFor(() -> texts(lines).contains("102路"));
        // No 家 appears anywhere in the list.
        assertFalse(texts(lines), texts(lines).contains("|家|"));
    }

    @Test
    public void theMarkDialogShownAgainAfterRecreationCanBeTapped() throws Exception {
        BusRealTimeActivityTest.userAtDaLiTang();
        DbUtil.deleteAll(LineCollectBean.class);
        Intent intent = new Intent().putExtra("siteId", 3).putExtra("siteName", "大礼堂");
        ActivityController<BusStopDetailsActivity> stop = Robolectric.buildActivity(BusStopDetailsActivity.class, intent).setup();
        ListView lines = stop.get().findViewById(R.id.lv_data);
        waitFor(() -> texts(lines).contains("102路"));
        // Opens the mark dialog on the first row, which then stays open while the screen is
        // recreated.
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.tv_stop_line_collect).performClick();

        // the screen is recreated (e.g. turned) while the dialog is open
        stop.recreate();
        // The dialog shown again after recreation is the latest one, and it is the one tapped.
        clickDialogItem(0);

        // The tap on the re-shown dialog leaves the collections table empty.
        assertTrue(DbUtil.queryAll(LineCollectBean.class).isEmpty());
    }
}
