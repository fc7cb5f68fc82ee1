/*
 * Opens the bill list directly with an Intent carrying the money and the account id. It checks
 * this month's transactions against the seeded backend data, then narrows them by type through the
 * selector dialog.
 */
package com.raltarex.mobilebus.activity.pay;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.login;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static com.raltarex.mobilebus.activity.pay.PayCenterActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BalancePayListActivityTest {

    @Before
    public void setUp() {
        PayCenterActivityTest.startBackend();
    }

    @Test
    public void listsTheTransactionsFromTheFirstOfTheMonthToTodayAndByType() {
        login("13800000001");
        // money is the long 2350, which the screen shows as 23.50.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BalancePayListActivity.class)
                .putExtra("money", 2350L).putExtra("accountId", "501");
        BalancePayListActivity screen = Robolectric.buildActivity(BalancePayListActivity.class, intent).setup().get();
        AdapterView<?> list = screen.findViewById(R.id.lv_bill);
        // this month's seeded transactions are on the 1st, 2nd and 9th; the list ends today
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The count depends on today's date. On the 5th only the entries of the 1st and 2nd are in
        // range, giving 2; from the 9th on, all three are.
        int expected = today >= 9 ? 3 : today >= 2 ? 2 : 1;
        waitUntil(() -> rows(list).size() == expected);
        assertEquals("23.50", ((TextView) screen.findViewById(R.id.tv_balance)).getText().toString());
        // Whatever the count, the last row must be a recharge ending in 50.00, so the earliest
        // transaction sits at the end of the list.
        assertTrue(rows(list).get(expected - 1), rows(list).get(expected - 1).startsWith("账户充值") && rows(list).get(expected - 1).endsWith("50.00"));

        screen.findViewById(R.id.ll_billTypeSelector).performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing the second item of the type dialog must leave one row, a recharge.
        shadowOf(types).clickOnItem(1);
        waitUntil(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).startsWith("账户充值"));
    }
}
