/*
 * Drives CitySelectActivity under Robolectric with BackendServer running before each test.
 * choose() opens the screen, waits for the city list to fill, clicks the row whose text matches
 * and waits for the screen to finish, and other tests reuse it. One test checks that a chosen
 * district is written to PrefUtil under the area keys. The other checks that a pause, stop,
 * restart and resume cycle loads the list again to the same row count instead of adding rows.
 */
package com.raltarex.mobilebus.activity;

import static com.raltarex.mobilebus.activity.StartUpAcyivityTest.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.melsaro.sdk.PrefUtil;
import com.raltarex.mobilebus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CitySelectActivityTest {

    @Before
    public void setUp() {
        // Each test needs BackendServer running before any activity is built.
        BackendServer.start();
    }

    /** Chooses the district in CitySelectActivity opened with this request; the screen, finished. */
    public static CitySelectActivity choose(Intent request, String district) {
        CitySelectActivity select = Robolectric.buildActivity(CitySelectActivity.class, request).setup().get();
        ListView list = select.findViewById(R.id.lv_cityList);
        // The adapter starts empty and fills later, so rows are looked up only after at least one
        // has arrived.
        waitUntil(() -> list.getAdapter().getCount() > 0);

        // Scans rows from 0, comparing each CityItem's text. There is no bound check, so the
        // district must be in the loaded list.
        int row = 0;
        while (!district.equals(((com.melsaro.sdk.CitySelectAdapter.CityItem) list.getAdapter().getItem(row)).getText())) {
            row++;
        }
        // Builds the row's view fresh and clicks it. The screen finishing is the signal that the
        // choice was taken.
        list.getAdapter().getView(row, null, list).performClick();
        waitUntil(select::isFinishing);
        return select;
    }

    @Test
    public void choosingADistrictStoresIt() {
        // opened by the home tab's area
        choose(new Intent(), "江北区");

        // The choice is stored three ways: the district, its city, and a code looked up by the
        // district name.
        assertEquals("江北区", PrefUtil.getString("area_district"));
        assertEquals("重庆市", PrefUtil.getString("area_city"));
        assertEquals("500105", PrefUtil.getDistrictCode("江北区"));
    }

    @Test
    public void comingBackToTheScreenListsEachCityOnce() {
        ActivityController<CitySelectActivity> select = Robolectric.buildActivity(CitySelectActivity.class, new Intent()).setup();
        ListView list = select.get().findViewById(R.id.lv_cityList);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        int rows = list.getAdapter().getCount();

        // Emptying the adapter makes the second wait meaningful. The count can only be non-zero
        // again if the restart reloads the data, and equality with the first count shows the
        // reload replaced the rows rather than appending to them.
        select.get().cityAdapter.setData(new ArrayList<>());
        select.pause().stop().restart().start().resume();
        waitUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(rows, list.getAdapter().getCount());
    }
}
