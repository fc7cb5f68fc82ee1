/*
 * Shows the supported-bank list for a channel twice: opened from the check screen, whose channel
 * is 1, and from a hand-made Intent for channel 2.
 */
package com.raltarex.mobilebus.activity.pay;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.started;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;

import android.content.Intent;
import android.widget.AdapterView;

import com.raltarex.mobilebus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LookSupportBanksActivityTest {

    @Before
    public void setUp() {
        PayCenterActivityTest.startBackend();
    }

    /**
     * Builds the screen from the given Intent and returns its bank list; the rows load afterwards,
     * so callers wait for the count.
     */
    private static AdapterView<?> banks(Intent intent) {
        LookSupportBanksActivity screen = Robolectric.buildActivity(LookSupportBanksActivity.class, intent).setup().get();
        return screen.findViewById(R.id.bankList);
    }

    @Test
    public void showsTheBanksOfTheChannel() {
        BankCardBindActivityTest.openCheck().findViewById(R.id.tv_banks).performClick();
        AdapterView<?> channel1 = banks(started(LookSupportBanksActivity.class));
        // Channel 1 lists three banks and channel 2 lists four.
        waitUntil(() -> channel1.getAdapter().getCount() == 3);

        Intent channel2 = new Intent(RuntimeEnvironment.getApplication(), LookSupportBanksActivity.class).putExtra("channelId", "2");
        AdapterView<?> all = banks(channel2);
        waitUntil(() -> all.getAdapter().getCount() == 4);
    }
}
