/*
 * Checks the waiting-passenger screen on its own. The count line is the title_wait_count string
 * filled with 888888, and the list shows ten passengers, the fourth with an empty phone text.
 */
package com.raltarex.mobilebus.activity.countrybus.driver;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LookPersonActivityTest {

    @Test
    public void waitingPassengersAreListed() {
        Activity look = Robolectric.buildActivity(LookPersonActivity.class).setup().get();
        // The expected text is built from the same format resource, so the check holds whatever
        // wording the resource has.
        assertEquals(look.getString(R.string.title_wait_count, "888888"), ((TextView) look.findViewById(R.id.tv_count)).getText().toString());
        ListView persons = look.findViewById(R.id.person_list);
        assertEquals(10, persons.getAdapter().getCount());
        TextView phone = persons.getAdapter().getView(3, null, persons).findViewById(R.id.tv_person_phone);
        // Row 3 has no phone, and it must render as an empty string.
        assertEquals("", phone.getText().toString());
    }
}
