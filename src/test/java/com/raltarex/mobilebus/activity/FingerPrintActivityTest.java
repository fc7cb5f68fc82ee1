/*
 * Tests turning on the fingerprint lock. sensor() makes Robolectric's FingerprintManager shadow
 * report hardware with one enrolled finger, and the test walks from the me tab through
 * SafeCenterActivity and FingerPrintActivity into FingerprintCheckActivity. A failed scan must
 * leave the check screen open with its not-recognised message, and a successful one must finish
 * it. The result handed back to the settings screen must then leave the lock stored as OPEN.
 */
package com.raltarex.mobilebus.activity;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.login;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.meTab;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.TextView;

import com.melsaro.sdk.PrefUtil;
import com.raltarex.mobilebus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;


@RunWith(RobolectricTestRunner.class)
public class FingerPrintActivityTest {

    /** The device's fingerprint sensor, with one finger enrolled. */
    public static ShadowFingerprintManager sensor() {
        // The shadow is taken from the application's FingerprintManager service, so the settings
        // hold for any screen that later asks that service. Tests call this before opening any
        // screen so the settings are already in place.
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        return sensor;
    }

    @Before
    public void setUp() {
        AccountManageActivityTest.prepare();
    }

    @Test
    public void theLockIsTurnedOnByARecognisedFinger() {
        ShadowFingerprintManager sensor = sensor();
        login("13900000406");
        meTab().get().findViewById(R.id.wode_aqzx).performClick();
        SafeCenterActivity safeCenter = open(SafeCenterActivity.class);
        // The fingerprint entry has to be visible before it can be clicked.
        assertEquals(View.VISIBLE, safeCenter.findViewById(R.id.rl_zhi_wen_pass).getVisibility());
        safeCenter.findViewById(R.id.rl_zhi_wen_pass).performClick();
        FingerPrintActivity settings = open(FingerPrintActivity.class);
        settings.findViewById(R.id.iv_open_close).performClick();
        FingerprintCheckActivity check = open(FingerprintCheckActivity.class);

        // A failed scan is tried first: the check screen shows the not-recognised text and stays
        // open for another try.
        sensor.authenticationFails();
        assertEquals(check.getString(R.string.finger_not_recognized), ((TextView) check.findViewById(R.id.tv_info)).getText().toString());
        assertFalse(check.isFinishing());
        sensor.authenticationSucceeds();
        assertTrue(check.isFinishing());
        // Robolectric does not pass a finished activity's result back on its own, so the check
        // screen's result code is given to the settings screen by hand before the stored
        // preference is checked.
        shadowOf(settings).receiveResult(new Intent(settings, FingerprintCheckActivity.class), shadowOf(check).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertEquals("OPEN", PrefUtil.getString("fingerprint"));
    }
}
