/*
 * Tests the combined search screen. Typed text is searched as lines, stops and places, listed
 * under headers. A tapped line opens the real-time screen and is saved as search history, which
 * the next screen shows and can clear. It also checks that quick typing leaves only the last
 * keyword's results on screen. The history table is emptied first, so both tests start with no
 * history.
 */
package com.raltarex.mobilebus.activity.bus;

import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.clickRow;
import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.texts;
import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.melsaro.sdk.DbUtil;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.bus.BusLineSiteSearchBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BusSearchActivityTest {

    @Test
    public void keywordListsLinesStopsAndPlacesAndATappedLineIsKeptInHistory() throws Exception {
        BusRealTimeActivityTest.userAtDaLiTang();
        DbUtil.deleteAll(BusLineSiteSearchBean.class);
        BusSearchActivity search = Robolectric.buildActivity(BusSearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.search_input);
        ListView results = search.findViewById(R.id.result_list);

        input.setText("解放");
        waitFor(() -> texts(results).contains("地点|解放碑"));
        // The list starts with an empty-text view and then the header for lines and stops, and a
        // stop result comes before the place result.
        assertTrue(texts(results), texts(results).startsWith("|公交线路和站点|站点|解放碑|"));

        input.setText("101");
        waitFor(() -> texts(results).contains("线路|101路"));
        clickRow(results, "101路");
        Intent open = shadowOf(search).getNextStartedActivity();
        // The line's row starts BusRealTimeActivity with lineId 101.
        assertEquals(BusRealTimeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(101, open.getIntExtra("lineId", 0));

        // next time the screen opens with the history, which can be cleared
        BusSearchActivity again = Robolectric.buildActivity(BusSearchActivity.class).setup().get();
        ListView history = again.findViewById(R.id.result_list);
        // With empty input the screen shows only history: a header, the line's row, then the clear
        // row. Empty-text views account for the extra '|' separators.
        assertEquals("|历史记录|线路|101路||清除历史记录|", texts(history));
        clickRow(history, "清除历史记录");
        // Clearing empties both the list and the stored history.
        assertEquals("", texts(history));
        assertTrue(DbUtil.queryAll(BusLineSiteSearchBean.class).isEmpty());
    }

    @Test
    public void quickTypingShowsOnlyTheLastKeywordsResults() throws Exception {
        BusRealTimeActivityTest.userAtDaLiTang();
        DbUtil.deleteAll(BusLineSiteSearchBean.class);
        BusSearchActivity search = Robolectric.buildActivity(BusSearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.search_input);
        ListView results = search.findViewById(R.id.result_list);

        // Three keywords follow each other with no waiting in between.
        input.setText("1");
        input.setText("10");
        input.setText("102");
        waitFor(() -> texts(results).contains("102路"));
        // The sleep and the last idle give late answers for "1" or "10" time to arrive; the exact
        // text then shows none of them was added or replaced the 102 result.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals("|公交线路和站点|线路|102路|", texts(results));
    }
}
