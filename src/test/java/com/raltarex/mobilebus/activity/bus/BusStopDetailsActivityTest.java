package com.raltarex.mobilebus.activity.bus;

import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.clickDialogItem;
import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.texts;
import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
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
        waitFor(() -> texts(lines).contains("102路"));

        String rows = texts(lines);
        assertTrue(rows, rows.contains("101路 开往 杨家坪|2站 / "));
        assertTrue(rows, rows.contains("101路 开往 小什字|"));
        assertTrue(rows, rows.contains("102路 开往 观音桥|暂无车辆|")); // its only bus has left this first stop

        // the mark of the first row, then "家"
        View firstRow = lines.getAdapter().getView(0, null, lines);
        firstRow.findViewById(R.id.tv_stop_line_collect).performClick();
        clickDialogItem(0);
        List<LineCollectBean> saved = DbUtil.queryAll(LineCollectBean.class);
        assertEquals(1, saved.size());
        assertEquals("home", saved.get(0).getMarker());
        assertEquals(101, saved.get(0).getLineId());
        assertTrue(texts(lines).startsWith("101路 开往 杨家坪|2站 / "));
        assertTrue(texts(lines), texts(lines).contains("|家|"));

        // tapping a line opens its real-time view at this stop
        firstRow.performClick();
        Intent open = shadowOf(stop).getNextStartedActivity();
        assertEquals(BusRealTimeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("siteId", 0));
        assertEquals(3, open.getIntExtra("siteOrder", 0));
    }
}
