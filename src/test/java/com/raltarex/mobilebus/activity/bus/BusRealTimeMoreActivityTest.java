package com.raltarex.mobilebus.activity.bus;

import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.texts;
import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.raltarex.mobilebus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusRealTimeMoreActivityTest {

    @Test
    public void listsTheArrivalEstimatesOfTheBusesStillComing() throws Exception {
        BusRealTimeActivityTest.userAtDaLiTang();
        // what BusRealTimeActivity sends from its "more" button, at the stop 两路口 (4th) of line 101
        Intent intent = new Intent().putExtra("lineId", 101).putExtra("lineName", "101路").putExtra("upDown", 1)
                .putExtra("siteOrder", 4).putExtra("startStop", "小什字").putExtra("endStop", "杨家坪");
        BusRealTimeMoreActivity more = Robolectric.buildActivity(BusRealTimeMoreActivity.class, intent).setup().get();

        waitFor(() -> texts(more.findViewById(R.id.list_view)).contains("渝A10101"));
        String rows = texts(more.findViewById(R.id.list_view));
        // 渝A10101 is 300 m before 解放碑, 渝A10102 stands at 两路口 itself: both come, sorted by the bean's order
        assertTrue(rows, rows.matches(".*渝A10101 \\d+分\\d+秒到站\\|2站 / \\d+米.*"));
        assertTrue(rows, rows.contains("渝A10102 0分0秒到站|0站 / 0米"));
        assertFalse(rows, rows.contains("渝A10103"));
    }
}
