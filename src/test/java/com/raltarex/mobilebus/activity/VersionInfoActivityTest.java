/*
 * Follows the "me" tab to settings and then to the version entry. It waits until the version
 * screen shows the latest version line, then checks that the release notes contain an expected
 * sentence.
 */
package com.raltarex.mobilebus.activity;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.meTab;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.open;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.raltarex.mobilebus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class VersionInfoActivityTest {

    @Before
    public void setUp() {
        AccountManageActivityTest.prepare();
    }

    @Test
    public void settingsShowTheLatestVersionNotes() {
        meTab().get().findViewById(R.id.wode_gdxx).performClick();
        // open builds the settings screen that the previous click started; its version row click
        // then starts the screen opened next.
        open(SystemSetActivity.class).findViewById(R.id.rl_version).performClick();
        VersionInfoActivity version = open(VersionInfoActivity.class);

        TextView latest = version.findViewById(R.id.txt_version);
        // The text is filled in after loading, so the test waits for the full label and number
        // together.
        waitUntil(() -> "最新版本：1.1.0".equals(latest.getText().toString()));
        assertTrue(((TextView) version.findViewById(R.id.txt_info)).getText().toString().contains("实时公交到站提醒更准确"));
    }
}
