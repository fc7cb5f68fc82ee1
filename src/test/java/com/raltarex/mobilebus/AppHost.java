/*
 * Drives a full app start in one Robolectric test. It starts BackendServer, launches the
 * manifest's launcher activity and keeps building each activity the current screen starts until a
 * MainActivity appears, granting every permission request on the way. It then accepts a showing
 * PrivacyDialog, waits for the home menu grid to fill and prints the visible texts. Finally it
 * renders the window into target/start-screen.png under one shared deadline.
 */
package com.raltarex.mobilebus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.melsaro.sdk.PrivacyDialog;
import com.raltarex.mobilebus.activity.mainview.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;

import stub.backend.BackendServer;

/**
 * Starts the program as Android would: the backend stand-in, then the launcher screen of the manifest under
 * Robolectric; follows the screens it opens until MainActivity (allowing the permissions asked, accepting the
 * privacy agreement as a user would), prints the texts the screen shows and writes a picture of it to
 * target/start-screen.png. Run: mvn -B test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /**
     * Real-time milliseconds for the whole run, shared by the launch loop and the wait for the
     * menu grid.
     */
    private static final long TIMEOUT = 20000;

    @Test
    public void run() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!(screen instanceof MainActivity)) {
            if (intent != null && intent.getComponent() != null) {
                System.out.println("> " + intent.getComponent().getShortClassName());
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
            }
            // Checked on every pass, including passes where no new screen started, so a request
            // made later by the same screen is still answered.
            allowPermissions(screen);
            idle();
            // Pops the next started intent; null keeps the current screen, and the loop idles
            // again until the deadline.
            intent = shadowOf(app).getNextStartedActivity();
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("the start stopped at " + screen);
            }
        }
        MainActivity main = (MainActivity) screen;

        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PrivacyDialog && dialog.isShowing()) {
                System.out.println("Privacy agreement:");
                printTexts(dialog.getWindow().getDecorView(), "  ");
                dialog.findViewById(R.id.btn_privacy_agree).performClick();
            }
        }
        View grid = main.findViewById(R.id.gv_home_menus);
        // Waits for more than one menu entry; unlike the launch loop, hitting the deadline here
        // does not fail and the run goes on with what is shown.
        while (((android.widget.AdapterView<?>) grid).getAdapter().getCount() <= 1 && System.currentTimeMillis() < end) {
            idle();
        }
        for (int i = 0; i < 20; i++) {
            idle(); // the other answers (location, update check) and a few frames
        }

        System.out.println("MainActivity shows:");
        printTexts(main.getWindow().getDecorView(), "  ");
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null) {
                System.out.println("Dialog " + fragment.getTag() + ":");
                printTexts(fragment.getView(), "  ");
            }
        }

        View decor = main.getWindow().getDecorView();
        // A decor with zero width or height would make createBitmap throw; the native graphics
        // mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
    }

    /**
     * The request answered last; getLastRequestedPermission keeps returning the same request, so
     * this stops it from being granted again on every pass.
     */
    private ShadowActivity.PermissionsRequest answered;

    /** The user allows what the screen asks for. */
    private void allowPermissions(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            // Grants the permissions in the shadow application first so later permission checks
            // pass, then delivers an all-granted result to the screen's callback.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    private static void idle() throws InterruptedException {
        // Runs main-looper tasks due within 50 ms of looper time, then sleeps 50 ms of real time
        // so background threads can post their answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
    }

    private static void printTexts(View view, String indent) {
        // A hidden view hides its whole subtree, so the recursion stops here.
        if (!view.isShown()) {
            return;
        }
        // Prints only non-empty texts that have a visible area on screen; buttons and edit fields
        // count too, since they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
