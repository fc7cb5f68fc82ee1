/*
 * Tests the common places screen. Home and company addresses picked on the map must be shown,
 * stored as BusCollectPlaceBean rows, and shown again by a fresh screen. Deleting home from its
 * edit dialog must leave only the company row, of type 1, and show the home add button again. A
 * second test taps the edit dialog after the activity has been recreated while the dialog was
 * open. Each test clears the stored places first, so row counts start from zero.
 */
package com.raltarex.mobilebus.activity.bus;

import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.clickDialogItem;
import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.text;
import static com.raltarex.mobilebus.activity.bus.MapSelectActivityTest.pickOnMap;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.melsaro.sdk.DbUtil;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.bus.BusCollectPlaceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusCommonPlaceActivityTest {

    @Test
    public void homeAndCompanyArePickedOnTheMapKeptAndDeleted() throws Exception {
        BusRealTimeActivityTest.userAtDaLiTang();
        // Rows outlive the screens built here, so clearing them first makes the counts exact.
        DbUtil.deleteAll(BusCollectPlaceBean.class);
        // opened from the route plan's "common places"
        BusCommonPlaceActivity places = Robolectric.buildActivity(BusCommonPlaceActivity.class).setup().get();
        places.findViewById(R.id.text_home_add).performClick();
        // pickOnMap supplies the coordinates and address for the add that was just tapped.
        pickOnMap(places, 29.5085, 106.5130, "重庆市九龙坡区杨家坪步行街");
        places.findViewById(R.id.text_company_add).performClick();
        pickOnMap(places, 29.5697, 106.4705, "重庆市沙坪坝区重庆大学");
        assertEquals("重庆市九龙坡区杨家坪步行街", text(places, R.id.text_home));
        assertEquals("重庆市沙坪坝区重庆大学", text(places, R.id.text_company));

        // kept for the next visit
        BusCommonPlaceActivity again = Robolectric.buildActivity(BusCommonPlaceActivity.class).setup().get();
        assertEquals("重庆市沙坪坝区重庆大学", text(again, R.id.text_company));
        again.findViewById(R.id.icon_home_edit).performClick();
        // Item index 1 of the edit dialog's list is the delete entry.
        clickDialogItem(1); // delete
        assertEquals(View.VISIBLE, again.findViewById(R.id.text_home_add).getVisibility());
        List<BusCollectPlaceBean> kept = DbUtil.queryAll(BusCollectPlaceBean.class);
        assertEquals(1, kept.size());
        // The remaining row is the company, stored with type 1.
        assertEquals(1, kept.get(0).getType());
    }

    @Test
    public void theEditDialogShownAgainAfterRecreationCanBeTapped() throws Exception {
        BusRealTimeActivityTest.userAtDaLiTang();
        DbUtil.deleteAll(BusCollectPlaceBean.class);
        ActivityController<BusCommonPlaceActivity> places = Robolectric.buildActivity(BusCommonPlaceActivity.class).setup();
        places.get().findViewById(R.id.text_home_add).performClick();
        pickOnMap(places.get(), 29.5085, 106.5130, "重庆市九龙坡区杨家坪步行街");
        places.get().findViewById(R.id.icon_home_edit).performClick();

        // the screen is recreated (e.g. turned) while the dialog is open
        places.recreate();
        clickDialogItem(1); // delete

        assertEquals(1, DbUtil.queryAll(BusCollectPlaceBean.class).size());
    }
}
