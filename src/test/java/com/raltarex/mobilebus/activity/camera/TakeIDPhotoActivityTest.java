/*
 * Exercises the ID photo screen's shutter. On success the screen finishes with RESULT_OK and an
 * intent whose path is the configured image directory and whose name is a file there. When the
 * image directory cannot be written, the screen stays open and the shutter is enabled again. The
 * second test swaps the global HttpConfig.imageDir and restores it in finally, so later tests see
 * the original value.
 */
package com.raltarex.mobilebus.activity.camera;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melsaro.sdk.HttpConfig;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.AccountManageActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TakeIDPhotoActivityTest {

    @Before
    public void setUp() {
        AccountManageActivityTest.prepare();
    }

    @Test
    public void theShutterSavesThePhotoAndReturnsWhereItIs() {
        TakeIDPhotoActivity camera = Robolectric.buildActivity(TakeIDPhotoActivity.class).setup().get();

        // The capture and save run after the click returns, so the test polls for the screen to
        // finish.
        camera.findViewById(R.id.id_7f0901e8).performClick();
        waitUntil(camera::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        // The returned path is the directory itself; the name is joined to it to find the file.
        assertEquals(HttpConfig.imageDir, result.getStringExtra("path"));
        assertTrue(new File(result.getStringExtra("path"), result.getStringExtra("name")).isFile());
    }

    @Test
    public void aPhotoThatCannotBeWrittenIsNotReturned() throws Exception {
        String imageDir = HttpConfig.imageDir;
        // a file stands where the pictures' folder should be, so no picture can be written
        HttpConfig.imageDir = File.createTempFile("images", "").getPath() + File.separator;
        try {
            TakeIDPhotoActivity camera = Robolectric.buildActivity(TakeIDPhotoActivity.class).setup().get();

            camera.findViewById(R.id.id_7f0901e8).performClick();
            // The test waits on the shutter being enabled again rather than on finishing, since on
            // failure the screen does not finish.
            waitUntil(() -> camera.findViewById(R.id.id_7f0901e8).isEnabled());

            assertFalse(camera.isFinishing());
        } finally {
            // Puts the shared static back even when an assertion throws.
            HttpConfig.imageDir = imageDir;
        }
    }
}
