/*
 * Tests the card bill lookup, from entering a card number through the monthly bill list to one
 * bill's detail, against the stub backend started by yearCheckLogin. Each test opens the query
 * screen fresh in setUp. When a query succeeds, the bill list screen is built from the intent that
 * the query screen started, and the detail screen is built from the intent that the list started.
 * Because of this hand-off, every later screen depends on the intent captured from the step before
 * it. The two refusal cases check the toast and, for an unknown card, that no screen was started
 * at all.
 */
package com.raltarex.mobilebus.activity.BusCard.BillCheck;

import static com.raltarex.mobilebus.activity.BusCard.BindBusCardActivityTest.await;
import static com.raltarex.mobilebus.activity.BusCard.BindBusCardActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.BusCard.BindBusCardActivityTest;
import com.raltarex.mobilebus.entity.yearcheck.BillCheckBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BillCheckActivityTest {
    /**
     * Query screen built anew by setUp, after the login state and image folder have been prepared.
     */
    private Activity screen;

    /**
     * Types the card number and presses query; the result may arrive later, so callers either idle
     * the looper or await the toast or the started intent.
     */
    private void query(String cardNo) {
        ((EditText) screen.findViewById(R.id.card_no_input)).setText(cardNo);
        screen.findViewById(R.id.query).performClick();
    }

    @Before
    public void setUp() {
        BindBusCardActivityTest.yearCheckLogin();
        screen = Robolectric.buildActivity(BillCheckActivity.class).setup().get();
    }

    @Test
    public void billsOfChosenMonthListedAndDetailShown() throws Exception {
        query("4014000012345678");
        Intent[] next = new Intent[1];
        // The query goes through the backend off the main thread, so the started intent is polled
        // and kept in the array, because a lambda cannot assign a local.
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // The bill list only exists once it is built from the captured intent, so the card number
        // reaches it through that intent's extras.
        Activity bills = Robolectric.buildActivity(BillCheck2Activity.class, next[0]).setup().get();
        ListView list = bills.findViewById(R.id.list);
        // the current month, loaded on create, is shown and its loading dialog gone before another month is asked
        await(() -> list.getAdapter().getCount() == 1 && !ShadowDialog.getLatestDialog().isShowing());

        // choose last month in the date picker
        bills.findViewById(R.id.date_selector).performClick();
        // The month picker is a plain Dialog, and its views are reached by position because they
        // have no ids: the third child of the content layout holds the year and month pickers, and
        // the fourth is the button that confirms.
        Dialog picker = ShadowDialog.getLatestDialog();
        LinearLayout content = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout pickers = (LinearLayout) content.getChildAt(2);
        NumberPicker year = (NumberPicker) pickers.getChildAt(0);
        NumberPicker month = (NumberPicker) pickers.getChildAt(1);
        // Going back one month can roll into the previous year, as January does, so the year
        // picker is set from the same Calendar as the month.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        year.setValue(last.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, while the picker shows months from 1.
        month.setValue(last.get(Calendar.MONTH) + 1);
        // NumberPicker.setValue does not notify its listener, so the listener is read from the
        // private field and called directly; otherwise the dialog would still hold the old month.
        NumberPicker.OnValueChangeListener changed = ReflectionHelpers.getField(month, "mOnValueChangeListener");
        changed.onValueChange(month, 0, month.getValue());
        content.getChildAt(3).performClick();

        // The stub backend has two bills for last month, and they replace the single bill of the
        // current month.
        await(() -> list.getAdapter().getCount() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("B0002", ((BillCheckBean) list.getAdapter().getItem(0)).getOrderNumber());
        assertEquals("B0003", ((BillCheckBean) list.getAdapter().getItem(1)).getOrderNumber());
        // Clicking row 0 opens the detail for B0002, so the detail screen is built from the intent
        // the list started.
        list.performItemClick(null, 0, 0);
        Activity detail = Robolectric.buildActivity(BillCheck3Activity.class, shadowOf(bills).getNextStartedActivity()).setup().get();
        assertEquals("订单号：B0002", text(detail, R.id.order_no));
        assertEquals("4014000012345678（IC卡）", text(detail, R.id.card_code));
    }

    @Test
    public void emptyCardNumberIsRefused() {
        query("");
        // The toast is posted to the main looper, so it only becomes the latest toast after the
        // looper idles.
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.card_no_not_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownCardGetsTheServiceMessage() throws Exception {
        query("4099000000000000");
        // The message text comes from the backend's reply, and it is the only sign of failure the
        // screen gives.
        await(() -> "卡号不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused card must not open the bill list.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
