/*
 * Walks the temporary work screens, chained through follow. Adding work opens a station strip, and
 * the line picker lists lines and deletes one. Editing a line adds a station and then opens
 * station settings. A second test opens the heat map from the line list and checks that its single
 * tile overlay carries 500 heat points.
 */
package com.raltarex.mobilebus.activity.countrybus.driver;

import static com.raltarex.mobilebus.activity.countrybus.driver.ImDriverActivityTest.follow;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.raltarex.mobilebus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemporaryWorkActivityTest {

    private static String text(Activity activity, int id) {
        // Casts to TextView, so an id naming another kind of view fails here.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addWorkLeadsToLinesLineEditAndStationSet() {
        Activity work = Robolectric.buildActivity(TemporaryWorkActivity.class).setup().get();
        work.findViewById(R.id.tvAddWork).performClick();
        Activity add = follow(work, AddTemporaryWorkActivity.class);
        // The station list's first child holds the strip of station cells.
        ViewGroup strip = (ViewGroup) ((ViewGroup) add.findViewById(R.id.station_list)).getChildAt(0);
        assertEquals(12, strip.getChildCount());
        // The sixth cell of the strip shows a fare of ￥10.
        assertEquals("￥10", ((TextView) strip.getChildAt(5).findViewById(R.id.tv_station_money)).getText().toString());

        add.findViewById(R.id.tv_line).performClick();
        Activity lines = follow(add, TemporaryLineActivity.class);
        ListView list = lines.findViewById(R.id.listView);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("测试站点0 - 测试站点1 - 测试站点2",
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_line_stations)).getText().toString());
        // Deleting row 0 removes it from the adapter at once, taking the count from 5 to 4.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_line_delete).performClick();
        assertEquals(4, list.getAdapter().getCount());

        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_line_edit).performClick();
        Activity edit = follow(lines, LineEditActivity.class);
        ListView stations = edit.findViewById(R.id.station_list);
        edit.findViewById(R.id.ll_add).performClick();
        // After one add, the station list has two rows.
        assertEquals(2, stations.getAdapter().getCount());

        edit.findViewById(R.id.tv_edit_station).performClick();
        Activity set = follow(edit, StationSetActivity.class);
        // The settings screen opens in edit mode, which its title shows.
        assertEquals(set.getString(R.string.station_edit), text(set, R.id.actionbar_title));
    }

    @Test
    public void heatMapShowsItsHeatPoints() {
        Activity lines = Robolectric.buildActivity(TemporaryLineActivity.class).setup().get();
        lines.findViewById(R.id.actionbar_right).performClick();
        Activity heat = follow(lines, HeatMapActivity.class);

        MapView map = heat.findViewById(R.id.map);
        // All the heat points go into one tile overlay, whose provider holds all 500.
        assertEquals(1, map.getMap().tileOverlays.size());
        assertEquals(500, map.getMap().tileOverlays.get(0).getTileProvider().data.size());
    }
}
