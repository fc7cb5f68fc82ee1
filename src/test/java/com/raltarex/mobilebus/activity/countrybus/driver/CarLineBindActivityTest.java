/*
 * Checks that the driver's line-binding screen opens the line list for a result with type 0.
 * Tapping a row in that list must finish it with RESULT_OK and a data extra. The list screen is
 * built from the very intent the bind screen started, and rows are tapped through
 * ImDriverActivityTest.tapRow.
 */
package com.raltarex.mobilebus.activity.countrybus.driver;

import static com.raltarex.mobilebus.activity.countrybus.driver.ImDriverActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.raltarex.mobilebus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarLineBindActivityTest {

    @Test
    public void pickingALineAnswersTheBindScreen() {
        Activity bind = Robolectric.buildActivity(CarLineBindActivity.class).setup().get();
        bind.findViewById(R.id.rl_driver_line).performClick();
        Intent open = shadowOf(bind).getNextStartedActivityForResult().intent;
        // The default of -1 makes a missing extra fail this check instead of reading as 0.
        assertEquals(0, open.getIntExtra("type", -1));

        Activity list = Robolectric.buildActivity(CarLineBindListActivity.class, open).setup().get();
        ListView lines = list.findViewById(R.id.list);
        assertEquals(3, lines.getAdapter().getCount());
        // Goes through performItemClick, so the list's item click listener handles the tap.
        tapRow(lines, 1);

        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The answer carries the text "object" under the data key.
        assertEquals("object", shadowOf(list).getResultIntent().getStringExtra("data"));
    }
}
