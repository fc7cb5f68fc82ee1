/*
 * Drives the driver menu reached from the me tab and checks the screen each row opens. follow
 * turns an activity's next start request into a built screen after checking its class. tapRow
 * fires a list row's item click. Both helpers are shared with the other driver tests. Pending
 * start requests are drained before tapping, so each follow sees only the start its tap produced.
 */
package com.raltarex.mobilebus.activity.countrybus.driver;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.meTab;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.AccountManageActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImDriverActivityTest {

    /** Starts the screen the given activity asked for, the way Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Takes the request off the queue, so a second call reads the next one. If nothing was
        // started this fails with a null dereference.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Compares class names so that a tap starting the wrong screen fails here.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T started = Robolectric.buildActivity(expected, next).setup().get();
        // Runs work posted to the main thread, so the new screen's initial posts have run before
        // it is returned.
        ShadowLooper.idleMainLooper();
        return started;
    }

    static void tapRow(ListView list, int position) {
        // Calls the list's item click listener with a freshly built row view, passing the position
        // as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Before
    public void setUp() {
        AccountManageActivityTest.prepare();
    }

    @Test
    public void menuOpensEachScreenWithItsData() {
        meTab().get().findViewById(R.id.wode_im_driver).performClick();
        Activity driver = open(ImDriverActivity.class);
        ListView menu = driver.findViewById(R.id.driver_list);
        assertEquals(4, menu.getAdapter().getCount());

        // Empties the queue of started screens so the checks below see only what each tap starts.
        while (shadowOf(driver).getNextStartedActivity() != null) {
            // screens started before the menu
        }
        tapRow(menu, 0);
        // Row 0 must start no screen.
        assertNull(shadowOf(driver).getNextStartedActivity());

        tapRow(menu, 1);
        Activity work = follow(driver, TemporaryWorkActivity.class);
        // The work screen opens empty: the empty layout shows and the content layout is gone.
        assertEquals(View.VISIBLE, work.findViewById(R.id.layoutEmpty).getVisibility());
        assertEquals(View.GONE, work.findViewById(R.id.layoutContent).getVisibility());

        tapRow(menu, 2);
        Activity bind = follow(driver, CarLineBindActivity.class);
        assertEquals(View.VISIBLE, bind.findViewById(R.id.rl_driver_line).getVisibility());

        tapRow(menu, 3);
        Activity reg = follow(driver, RegDriverActivity.class);
        assertEquals(View.VISIBLE, reg.findViewById(R.id.edtCarNum).getVisibility());
    }
}
