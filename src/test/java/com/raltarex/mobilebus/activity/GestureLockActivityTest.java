/*
 * Covers the gesture lock. draw() turns block numbers 1 to 9 into one touch stroke on the
 * GestureLockViewGroup, and toastShown() waits for a string resource to be the latest toast. One
 * test sets a gesture by drawing it twice, where a too-short first try and a mismatching second
 * try are refused, then switches the lock on. The others refuse a wrong gesture at launch and
 * accept the stored one, reset a forgotten gesture after an SMS check, and log in through
 * RegActivity from the lock screen. Gesture and switch state go through PrefUtil keys.
 */
package com.raltarex.mobilebus.activity;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.login;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.meTab;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.open;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.started;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.SpUtils;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.mainview.MainActivity;
import com.raltarex.mobilebus.view.GestureLockView.GestureLockViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;


@RunWith(RobolectricTestRunner.class)
public class GestureLockActivityTest {

    /** The user draws through these blocks (1 to 9, row by row) with one finger. */
    public static void draw(Activity screen, int... blocks) {
        GestureLockViewGroup view = screen.findViewById(R.id.gestureLockView_group);
        // All events share one timestamp; only their order matters: DOWN, then MOVEs, then UP.
        long time = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < blocks.length; i++) {
            // Block n sits in column (n-1)%3 and row (n-1)/3 of a 3x3 grid, and the touch lands at
            // the cell centre. For block 6 on a 300x300 view that is column 2, row 1, so x =
            // 2.5*300/3 = 250 and y = 1.5*300/3 = 150.
            x = ((blocks[i] - 1) % 3 + 0.5f) * view.getWidth() / 3;
            y = ((blocks[i] - 1) / 3 + 0.5f) * view.getHeight() / 3;
            // The first block starts the stroke with ACTION_DOWN; every later block extends it
            // with ACTION_MOVE.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifts the finger at the last block's point. With no blocks, x and y stay 0 and only an
        // UP is sent.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void toastShown(int text) {
        String expected = RuntimeEnvironment.getApplication().getString(text);
        // Polls until the expected text is the latest toast, so an earlier toast with other text
        // does not count.
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Before
    public void setUp() {
        AccountManageActivityTest.prepare();
    }

    @Test
    public void gestureIsDrawnTwiceAndTheLockTurnedOn() {
        login("13900000405");
        meTab().get().findViewById(R.id.wode_aqzx).performClick();
        SafeCenterActivity safeCenter = open(SafeCenterActivity.class);
        safeCenter.findViewById(R.id.rl_shou_shi_pass).performClick();
        GestureLockActivity first = open(GestureLockActivity.class);

        // A three-block stroke is refused with the not-enough toast, and the same screen stays for
        // another try.
        draw(first, 1, 2, 3);
        toastShown(R.string.gesture_save_not_enough);
        // An accepted five-block stroke opens a second GestureLockActivity to confirm it.
        draw(first, 1, 2, 3, 6, 9);
        GestureLockActivity second = open(GestureLockActivity.class);
        // A different stroke on the confirm screen is refused and that screen stays open.
        // Repeating 1-2-3-6-9 finishes it and stores the blocks as the digit string 12369.
        draw(second, 1, 2, 3, 6);
        toastShown(R.string.gesture_not_same);
        assertFalse(second.isFinishing());
        draw(second, 1, 2, 3, 6, 9);
        assertTrue(second.isFinishing());
        assertEquals("12369", PrefUtil.getString("gesture_pwd"));

        // The switch on GestureChangeActivity, reached from the same safe-centre row, is what sets
        // gesture_is_open to Y in this test.
        safeCenter.findViewById(R.id.rl_shou_shi_pass).performClick();
        GestureChangeActivity settings = open(GestureChangeActivity.class);
        settings.findViewById(R.id.iv_open_close).performClick();
        assertEquals("Y", PrefUtil.getString("gesture_is_open"));
    }

    @Test
    public void launcherAsksForTheGestureAndRefusesAWrongOne() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // With a stored gesture and the switch at Y, the launch path is expected to show the lock
        // screen after AdvActivity.
        PrefUtil.putString("gesture_pwd", "14789");
        PrefUtil.putString("gesture_is_open", "Y");
        Robolectric.buildActivity(StartUpAcyivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        open(AdvActivity.class);
        GestureLockActivity lock = open(GestureLockActivity.class);

        // 1-4-7-8 is a prefix of the stored 14789 and is refused; the full stroke opens
        // MainActivity.
        draw(lock, 1, 4, 7, 8);
        toastShown(R.string.gesture_not_same);
        draw(lock, 1, 4, 7, 8, 9);
        started(MainActivity.class);
    }

    @Test
    public void forgottenGestureIsRedrawnAfterLoggingInAgain() {
        login("13900000409");
        PrefUtil.putString("gesture_pwd", "14789");
        // The cmd extra with the value check opens the screen in the mode that checks a stored
        // gesture.
        Intent check = new Intent(RuntimeEnvironment.getApplication(), GestureLockActivity.class).putExtra("cmd", "check");
        GestureLockActivity lock = Robolectric.buildActivity(GestureLockActivity.class, check).setup().get();
        lock.findViewById(R.id.tv_forgot_password).performClick();
        GestureChangeActivity verify = open(GestureChangeActivity.class);

        verify.findViewById(R.id.btn_get_check_num).performClick();
        // The SMS code is read from BackendServer once the request has reached it, then typed into
        // the form.
        waitUntil(() -> BackendServer.lastSmsCode("13900000409") != null);
        ((EditText) verify.findViewById(R.id.et_check_num)).setText(BackendServer.lastSmsCode("13900000409"));
        verify.findViewById(R.id.btn_tijiao).performClick();
        GestureLockActivity redraw = open(GestureLockActivity.class);
        // A single four-block stroke here is enough: the test expects MainActivity and the stored
        // value 3578 with no confirm step.
        draw(redraw, 3, 5, 7, 8);
        started(MainActivity.class);
        assertEquals("3578", PrefUtil.getString("gesture_pwd"));
    }

    @Test
    public void passwordLoginFromTheLockLeavesTheUserLoggedIn() {
        // Marks the agreement as accepted in SpUtils before the login screen is reached, as
        // RegActivityTest's setup does.
        SpUtils.put(RuntimeEnvironment.getApplication(), "agree_pro", true);
        Intent check = new Intent(RuntimeEnvironment.getApplication(), GestureLockActivity.class).putExtra("cmd", "check");
        GestureLockActivity lock = Robolectric.buildActivity(GestureLockActivity.class, check).setup().get();
        lock.findViewById(R.id.tv_login).performClick();
        RegActivity reg = open(RegActivity.class);
        ((EditText) reg.findViewById(R.id.et_input_phone)).setText("13800000001");
        reg.findViewById(R.id.btn_get_verify_code).performClick();
        // Waits for this exact toast text before reading the code from the server.
        waitUntil(() -> "验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) reg.findViewById(R.id.et_verify_code)).setText(BackendServer.lastSmsCode("13800000001"));
        reg.findViewById(R.id.cb_agreement).performClick();
        reg.findViewById(R.id.btn_register).performClick();
        started(MainActivity.class);

        MainActivity main = meTab().get();
        // The me tab's name field is filled later, so it is polled until it shows the logged-in
        // user's name.
        waitUntil(() -> "Rider One".equals(((TextView) main.findViewById(R.id.tv_wode_name)).getText().toString()));
    }
}
