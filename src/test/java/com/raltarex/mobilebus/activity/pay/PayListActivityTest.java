/*
 * Tests the pay list screen and its status filter. After login it waits for the month's four
 * orders and their total of 19.50, then drives the filter screen the way the app would. The start
 * request from the click is captured with started and used to build the filter activity, whose
 * status spinner is set to position 5 and confirmed. Its result intent is fed back through
 * receiveResult, after which one refunded order of 3.00 remains and the total follows it.
 */
package com.raltarex.mobilebus.activity.pay;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.login;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.started;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static com.raltarex.mobilebus.activity.pay.PayCenterActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.raltarex.mobilebus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayListActivityTest {

    @Before
    public void setUp() {
        PayCenterActivityTest.startBackend();
    }

    @Test
    public void listsTheOrdersOfTheMonthAndFiltersThemByStatus() {
        login("13800000001");
        PayListActivity screen = Robolectric.buildActivity(PayListActivity.class).setup().get();
        AdapterView<?> list = screen.findViewById(R.id.listview_pay_list);
        waitUntil(() -> rows(list).size() == 4);
        assertEquals("19.50", ((TextView) screen.findViewById(R.id.text_amount)).getText().toString());

        screen.findViewById(R.id.layout_filter).performClick();
        Intent request = started(PayListSelectFilterActivity.class);
        PayListSelectFilterActivity filter = Robolectric.buildActivity(PayListSelectFilterActivity.class, request).setup().get();
        Spinner status = filter.findViewById(R.id.spinner_pay_status);
        // Position 5 is the sixth status the spinner lists; the assertions below expect it to
        // leave only the refunded order.
        status.setSelection(5);
        waitUntil(() -> status.getSelectedItemPosition() == 5);
        filter.findViewById(R.id.button_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // Robolectric does not route the filter's result back by itself; delivering it here is
        // what makes the pay list reload with the chosen filter.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        waitUntil(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("公交 346路") && rows(list).get(0).endsWith("3.00 已退款"));
        assertEquals("3.00", ((TextView) screen.findViewById(R.id.text_amount)).getText().toString());
    }
}
