/*
 * Follows the start-up screen from launch. Granting its permission request must lead to
 * AdvActivity and then MainActivity. A saved gesture lock must lead to GestureLockActivity with
 * the "check" command. A denial must show a toast and never reach AdvActivity, and must not ask
 * again on resume. Robolectric only queues the intents an app starts, so the tests read that queue
 * through started and build each next screen themselves. waitUntil, started and answerPermissions
 * are public static helpers.
 */
package com.raltarex.mobilebus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.melsaro.sdk.PrefUtil;
import com.raltarex.mobilebus.activity.mainview.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartUpAcyivityTest {

    /** Runs the main looper until the condition holds (answers from the stand-in come on other threads); at most 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is 10000 ms from the call. The condition is tested before the deadline on
        // each pass, so a condition that already holds returns on the first pass.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each pass moves the paused main looper's clock forward 50 ms. This runs due tasks
            // and callbacks posted from other threads before the condition is tested.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            // fail throws an AssertionError, so the loop ends only by returning or by that error.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The real sleep gives background threads time between passes. An interruption is
                // rethrown unchecked because the method declares no exceptions.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The next screen of this class that the app starts (other screens started meanwhile are passed over). */
    public static Intent started(Class<? extends Activity> screen) {
        // A one-element array lets the lambda store what it finds, since a lambda can only capture
        // effectively final locals.
        final Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent next;
            // Drains the queue, so intents of other classes are consumed and lost to later calls.
            // An empty queue returns false and waitUntil polls again.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents with no component, such as implicit ones, never match.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The user answers the app's last permission request. */
    public static void answerPermissions(Activity activity, boolean allow) {
        // Precondition: the activity must already have requested permissions. Otherwise request is
        // null and reading its fields throws.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same answer. For example, three permissions with
        // allow false give three PERMISSION_DENIED entries.
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            // Only when allowing, the application is also granted the permissions, so later
            // permission checks agree with the answer delivered below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static StartUpAcyivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest's launcher entry is StartUpAcyivity, then builds that
        // activity with the launcher intent itself.
        assertEquals(StartUpAcyivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(StartUpAcyivity.class, launcher).setup().get();
    }

    @Before
    public void setUp() {
        // Each test starts the backend that the start-up screens call.
        BackendServer.start();
    }

    @Test
    public void launcherReachesMainActivity() {
        answerPermissions(launch(), true);

        Intent adv = started(AdvActivity.class);
        // City names must already be stored by the time AdvActivity is started.
        assertTrue(PrefUtil.getCityNames().contains("江北区"));
        Robolectric.buildActivity(AdvActivity.class, adv).setup();
        started(MainActivity.class);
    }

    @Test
    public void savedGestureLockAsksForIt() {
        // All four permissions are granted up front, so this test never has to answer a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE);
        PrefUtil.putString("gesture_pwd", "14789");
        PrefUtil.putString("gesture_is_open", "Y");
        launch();

        Robolectric.buildActivity(AdvActivity.class, started(AdvActivity.class)).setup();
        Intent lock = started(GestureLockActivity.class);
        assertEquals("check", lock.getStringExtra("cmd"));
        assertEquals("14789", lock.getStringExtra("pwd"));
    }

    @Test
    public void deniedPermissionsStopTheStart() {
        answerPermissions(launch(), false);

        waitUntil(() -> "您拒绝了权限申请！".equals(ShadowToast.getTextOfLatestToast()));
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Anything may remain in the queue except AdvActivity.
            assertNotEquals(new ComponentName(RuntimeEnvironment.getApplication(), AdvActivity.class), next.getComponent());
        }
    }

    @Test
    public void comingBackAfterADenialDoesNotAskAgain() {
        ActivityController<StartUpAcyivity> start = Robolectric.buildActivity(StartUpAcyivity.class).setup();
        answerPermissions(start.get(), false);
        // The empty body drains every queued intent, so the final check sees only what the resume
        // starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }

        // Pausing and resuming runs onResume again; it must start nothing new.
        start.pause().resume();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
