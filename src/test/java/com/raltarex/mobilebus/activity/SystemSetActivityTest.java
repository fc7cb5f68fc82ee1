/*
 * Checks the settings screen's cache entry. A 3 MB file placed in the app's cache directory must
 * make the shown size start with "3.", and tapping clean must bring it to "0.00MB".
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
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;


@RunWith(RobolectricTestRunner.class)
public class SystemSetActivityTest {

    @Before
    public void setUp() {
        AccountManageActivityTest.prepare();
    }

    @Test
    public void clearingTheCacheShowsTheNewSize() throws Exception {
        // setLength makes a file of exactly 3*1024*1024 = 3145728 bytes without writing any data.
        // It is created and closed before the settings screen opens, so the screen's first
        // measurement includes it.
        try (RandomAccessFile cached = new RandomAccessFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pages.bin"), "rw")) {
            cached.setLength(3 * 1024 * 1024);
        }
        meTab().get().findViewById(R.id.wode_gdxx).performClick();
        SystemSetActivity settings = open(SystemSetActivity.class);
        TextView size = settings.findViewById(R.id.tv_clean_size);
        // Only the prefix is checked, because other cache files may add to the total, for example
        // 3.00 or 3.01.
        assertTrue(size.getText().toString().startsWith("3."));

        settings.findViewById(R.id.rl_clean).performClick();
        // The size updates only after clearing completes, so the test polls for the exact zero
        // text.
        waitUntil(() -> "0.00MB".equals(size.getText().toString()));
    }
}
