/*
 * Provides choosePlace for the route-planning tests and tests the place picker itself. A place
 * that is searched and tapped is returned to the caller as MAP_ADDRESS, MAP_LAT and MAP_LNG extras
 * and kept as history. The next picker shows that history and a row that clears it.
 */
package com.raltarex.mobilebus.activity.bus;

import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.clickRow;
import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.texts;
import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.melsaro.sdk.DbUtil;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.bus.LinePlanSelectPlaceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusSelectPlaceActivityTest {

    /** In the place screen the caller started for a result: searches the keyword, taps the place, and hands the result back. */
    static void choosePlace(Activity caller, String keyword, String place) throws Exception {
        // The caller must have just started the picker for a result. The same request is later
        // passed to receiveResult, so the caller's onActivityResult gets its own request back.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        BusSelectPlaceActivity select = Robolectric.buildActivity(BusSelectPlaceActivity.class, request).setup().get();
        EditText input = select.findViewById(R.id.bus_place_search_edit);
        ListView list = select.findViewById(R.id.bus_place_result_list);
        input.setText(keyword);
        // The search is triggered through the keyboard's search action after the text is set.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> texts(list).contains(place));
        clickRow(list, place);
        // The picker's result code and intent are fed back to the caller, as Android does when the
        // picker closes.
        shadowOf(caller).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    @Test
    public void chosenPlaceIsReturnedAndKeptInHistory() throws Exception {
        BusRealTimeActivityTest.userAtDaLiTang();
        // Place history stays in the database between tests, so it is emptied first to make the
        // later exact text hold.
        DbUtil.deleteAll(LinePlanSelectPlaceBean.class);
        BusLinePlanActivity plan = Robolectric.buildActivity(BusLinePlanActivity.class).setup().get();
        plan.findViewById(R.id.tv_end).performClick();
        choosePlace(plan, "洪崖", "洪崖洞");
        assertEquals("洪崖洞", ((android.widget.TextView) plan.findViewById(R.id.tv_end)).getText().toString());

        // next time: the history, ending with the row that clears it
        BusSelectPlaceActivity select = Robolectric.buildActivity(BusSelectPlaceActivity.class).setup().get();
        ListView history = select.findViewById(R.id.bus_place_result_list);
        // The history holds the one chosen place, followed by the clear row.
        assertEquals("洪崖洞|清除历史记录|", texts(history));
        // Tapping a history row returns the place at once with its saved coordinates, without a
        // new search.
        clickRow(history, "洪崖洞");
        Intent chosen = shadowOf(select).getResultIntent();
        assertEquals("洪崖洞", chosen.getStringExtra("MAP_ADDRESS"));
        assertEquals("29.5633", chosen.getStringExtra("MAP_LAT"));
        assertEquals("106.579", chosen.getStringExtra("MAP_LNG"));

        BusSelectPlaceActivity third = Robolectric.buildActivity(BusSelectPlaceActivity.class).setup().get();
        ListView list = third.findViewById(R.id.bus_place_result_list);
        // Tapping the clear row in a third picker empties both the list and the table.
        clickRow(list, "清除历史记录");
        assertEquals("", texts(list));
        assertEquals(0, DbUtil.queryAll(LinePlanSelectPlaceBean.class).size());
    }
}
