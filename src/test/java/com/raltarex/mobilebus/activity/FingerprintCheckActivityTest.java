/*
 * Tests FingerprintCheckActivity in two ways. Launched from the app's launch intent with the
 * fingerprint lock stored as OPEN, the start-up and advert screens lead to the check, and a
 * recognised finger opens MainActivity. Built directly, a full pause-to-resume cycle must leave
 * the scan running, so a later success still finishes the screen.
 */
package com.raltarex.mobilebus.activity;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.open;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.melsaro.sdk.PrefUtil;
import com.raltarex.mobilebus.activity.mainview.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowFingerprintManager;


@RunWith(RobolectricTestRunner.class)
public class FingerprintCheckActivityTest {

    @Before
    public void setUp() {
        AccountManageActivityTest.prepare();
    }

    @Test
    public void launcherAsksForTheFingerAndARecognisedOneOpensTheApp() {
        ShadowFingerprintManager sensor = FingerPrintActivityTest.sensor();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // With the lock stored as OPEN, the launch path is expected to reach
        // FingerprintCheckActivity after AdvActivity.
        PrefUtil.putString("fingerprint", "OPEN");
        // Uses the package manager's launch intent so StartUpAcyivity starts as it would from the
        // launcher.
        Robolectric.buildActivity(StartUpAcyivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        open(AdvActivity.class);
        FingerprintCheckActivity check = open(FingerprintCheckActivity.class);

        sensor.authenticationSucceeds();
        started(MainActivity.class);
        assertEquals(true, check.isFinishing());
    }

    @Test
    public void theScanGoesOnAfterTheScreenComesBack() {
        ShadowFingerprintManager sensor = FingerPrintActivityTest.sensor();
        ActivityController<FingerprintCheckActivity> check = Robolectric.buildActivity(FingerprintCheckActivity.class).setup();
        // Sends the activity through a full background-and-return cycle before the finger is
        // presented; a success after that must still finish it.
        check.pause().stop().restart().start().resume();

        sensor.authenticationSucceeds();
        assertEquals(true, check.get().isFinishing());
    }
}
