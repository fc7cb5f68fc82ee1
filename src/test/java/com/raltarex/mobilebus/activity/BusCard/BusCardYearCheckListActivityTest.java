/*
 * Tests the annual-check order list, from its one pending order to writing that check onto the
 * card over NFC. Pressing a row's write button starts the NFC screen for a result, with the step
 * and order number as extras. The NFC screen is then built from that same intent, so the values it
 * acts on are the ones the list sent. The card is tapped through the helper in
 * NfcReadWriteActivityTest, and the backend card record is checked afterwards.
 */
package com.raltarex.mobilebus.activity.BusCard;

import static com.raltarex.mobilebus.activity.BusCard.BindBusCardActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.BusCard.recharge.NfcReadWriteActivity;
import com.raltarex.mobilebus.activity.BusCard.recharge.NfcReadWriteActivityTest;
import com.raltarex.mobilebus.common.NfcCardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.backend.CardApi;

@RunWith(RobolectricTestRunner.class)
public class BusCardYearCheckListActivityTest {

    @Test
    public void checkOrderIsWrittenToTheCard() throws Exception {
        BindBusCardActivityTest.yearCheckLogin();
        Activity screen = Robolectric.buildActivity(BusCardYearCheckListActivity.class).setup().get();
        ListView orders = screen.findViewById(R.id.add_list);
        // The order list loads from the backend asynchronously, and the stub holds one pending
        // order.
        await(() -> orders.getAdapter().getCount() == 1);
        // The row is built from the adapter directly, so its card label and write button can be
        // used without layout.
        View row = orders.getAdapter().getView(0, null, orders);
        assertEquals("4080000055556666", ((TextView) row.findViewById(R.id.year_check_item_card)).getText().toString());

        row.findViewById(R.id.year_check_item_write).performClick();
        Intent write = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(NfcReadWriteActivity.class.getName(), write.getComponent().getClassName());
        // Step 4 and the order number are what the NFC screen receives, and they are checked here
        // before that screen is built from the same intent.
        assertEquals(4, write.getIntExtra("step", 0));
        assertEquals("Y202400001", write.getStringExtra("orderNo"));

        // the card write: the check is written once the card is on the reader (a first tap may only log in)
        ActivityController<NfcReadWriteActivity> reader = Robolectric.buildActivity(NfcReadWriteActivity.class, write).setup();
        // NfcCardService's login state is static and lasts beyond a single screen, so the login
        // tap is skipped when an earlier test has already logged in.
        if (!NfcCardService.isLoggedIn()) {
            NfcReadWriteActivityTest.tap(reader, "4080000055556666");
            await(NfcCardService::isLoggedIn);
        }
        NfcReadWriteActivityTest.tap(reader, "4080000055556666");
        // The reader screen finishes once the write completes, and it reports RESULT_OK back to
        // the list screen.
        await(reader.get()::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reader.get()).getResultCode());
        // After the write the backend has set the card's status to 6.
        assertEquals(6, CardApi.card("4080000055556666").get("status").getAsInt());
    }
}
