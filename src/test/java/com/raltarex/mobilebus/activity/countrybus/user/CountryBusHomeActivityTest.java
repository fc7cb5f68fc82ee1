package com.raltarex.mobilebus.activity.countrybus.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryBusHomeActivityTest {

    @Test
    public void homeListsSampleOrdersAndOpensBooking() {
        Activity home = Robolectric.buildActivity(CountryBusHomeActivity.class).setup().get();
        ListView orders = home.findViewById(R.id.listView);
        assertEquals(4, orders.getAdapter().getCount());
        assertEquals(View.GONE, home.findViewById(R.id.rlEmpty).getVisibility());

        View row = orders.getAdapter().getView(0, null, orders);
        assertEquals("测试站点0 - 测试站点5", ((TextView) row.findViewById(R.id.tv_order_route)).getText().toString());
        assertEquals("5/9", ((TextView) row.findViewById(R.id.tv_order_person)).getText().toString());
        row.performClick();
        assertEquals(CountryBusOrderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.tvSuggestion).performClick();
        assertEquals(CountryBusSuggestionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
