/*
 * Checks the passenger home of the rural bus feature, opened from the me tab. It lists four sample
 * orders and hides the empty state. A row shows its route and person count, and taps open the
 * booking and suggestion screens. home() is shared with CountryBusOrderActivityTest so both reach
 * the screen the same way.
 */
package com.raltarex.mobilebus.activity.countrybus.user;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.meTab;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.open;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.AccountManageActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryBusHomeActivityTest {

    /** The passenger home as the me tab's 村村通 entry opens it. */
    static CountryBusHomeActivity home() {
        meTab().get().findViewById(R.id.wode_cuncuntong).performClick();
        return open(CountryBusHomeActivity.class);
    }

    @Before
    public void setUp() {
        AccountManageActivityTest.prepare();
    }

    @Test
    public void homeListsSampleOrdersAndOpensBookingAndSuggestion() {
        Activity home = home();
        ListView orders = home.findViewById(R.id.listView);
        assertEquals(4, orders.getAdapter().getCount());
        // With orders present, the empty layout is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.rlEmpty).getVisibility());

        View row = orders.getAdapter().getView(0, null, orders);
        assertEquals("测试站点0 - 测试站点5", ((TextView) row.findViewById(R.id.tv_order_route)).getText().toString());
        // The first order's person count is shown as two numbers, 5/9.
        assertEquals("5/9", ((TextView) row.findViewById(R.id.tv_order_person)).getText().toString());
        row.performClick();
        // The row and suggestion taps are checked only by the screen each one opens.
        open(CountryBusOrderActivity.class);

        home.findViewById(R.id.tvSuggestion).performClick();
        open(CountryBusSuggestionActivity.class);
    }
}
