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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusCardYearCheckListActivityTest {

    @Test
    public void checkOrderGoesOnToTheCardWrite() throws Exception {
        BindBusCardActivityTest.yearCheckLogin();
        Activity screen = Robolectric.buildActivity(BusCardYearCheckListActivity.class).setup().get();
        ListView orders = screen.findViewById(R.id.add_list);
        await(() -> orders.getAdapter().getCount() == 1);
        View row = orders.getAdapter().getView(0, null, orders);
        assertEquals("4080000055556666", ((TextView) row.findViewById(R.id.year_check_item_card)).getText().toString());

        row.findViewById(R.id.year_check_item_write).performClick();
        Intent write = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(NfcReadWriteActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(4, write.getIntExtra("step", 0));
        assertEquals("Y202400001", write.getStringExtra("orderNo"));
    }
}
