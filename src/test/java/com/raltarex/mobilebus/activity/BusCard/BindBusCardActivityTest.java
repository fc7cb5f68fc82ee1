/*
 * Shared test helpers for the bus card screens, plus tests of the card binding screen with its ID
 * photo step. Other test classes import await, text, yearCheckLogin and crop from here.
 * yearCheckLogin must run before any screen is built, because it starts the stub backend, stores
 * the session token where the activities read it, and resets the image folder for the current
 * test. A photo flow always takes the same steps in the same order: the screen starts the camera,
 * the camera result is delivered, the screen starts the crop screen, and crop answers it, so each
 * result is read off the next intent that was started for a result.
 */
package com.raltarex.mobilebus.activity.BusCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.SessionHelper;
import com.melsaro.sdk.SpUtils;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;
import stub.backend.CardApi;

@RunWith(RobolectricTestRunner.class)
public class BindBusCardActivityTest {
    /**
     * Card number bound in the first test; the backend's binding is then checked against it.
     */
    static final String CARD = "4014000012345678";

    /** Runs the main looper until done (at most about 10 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked once before any idling, so a result that is already there costs
        // no wait.
        boolean ok = done.getAsBoolean();
        // At most 200 rounds of 50 ms each, about 10 s, with the main looper drained each round so
        // that callbacks posted by background work can run.
        for (int i = 0; i < 200 && !ok; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            ok = done.getAsBoolean();
        }
        // A condition still false after every round fails the test here, instead of letting a
        // later assertion fail with a less clear message.
        assertTrue(ok);
    }

    /**
     * Reads the current text of a TextView by id as a String, so that it can be compared with
     * equals in assertions and await conditions.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the backend, accepts the agreement and logs user 10001 in to the year-check services, as MainActivity does. */
    public static String yearCheckLogin() {
        // The backend has to be running before the login request below is sent.
        BackendServer.start();
        SpUtils.put(BaseApp.getInstance(), "agree_pro", true);
        PrefUtil.putString("userId", "10001");
        PrefUtil.putString("phone", "13800000001");
        // Logs in synchronously through the SDK and keeps the token for the activities, which read
        // it under YearCheck_token; it is also returned so that tests can call the backend
        // directly.
        String token = new SessionHelper().yearCheckLogin("13800000001", "10001").toBlocking().first().getData().getToken();
        SpUtils.put(BaseApp.getInstance(), "YearCheck_token", token);
        // each test has its own data folder, while these keep the first one they saw
        HttpConfig.imageDir = new File(BaseApp.getInstance().getFilesDir(), "images") + File.separator;
        // The folder is created because the crop step writes its output file inside it.
        new File(HttpConfig.imageDir).mkdirs();
        // Clearing FileProvider's static cache makes its next lookup rebuild the path mapping from
        // the current test's files folder.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        return token;
    }

    /** Answers the crop screen the activity started: writes a picture to its output and returns OK. */
    public static void crop(Activity activity) throws Exception {
        // Takes the most recent intent started for a result, which must be the crop request, and
        // it must carry EXTRA_OUTPUT; otherwise output is null and the write below fails.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The URI's path is opened as a file path, so the screen has to request output to a file
        // in local storage.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            // A small blank 20×20 JPEG is enough to stand in as the cropped picture that the
            // screen later reads and uploads.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is sent back with the crop's own intent, so the screen can match it to its
        // pending request.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    @Before
    public void setUp() {
        yearCheckLogin();
        // These identity preferences are the ones the binding screen reads for the signed-in user,
        // so the form does not stop on them.
        PrefUtil.putString("certAuth", "AUTH_OK");
        PrefUtil.putString("userRealName", "张三");
        PrefUtil.putString("certNo", "500101199001011234");
    }

    /** Opens the binding screen on a device with a camera app. */
    private static Activity openWithCamera() {
        // Registers a camera app for IMAGE_CAPTURE, so the camera intent resolves when the photo
        // is tapped.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(BaseApp.getInstance().getPackageManager()).addResolveInfoForIntent(new Intent("android.media.action.IMAGE_CAPTURE"), camera);
        return Robolectric.buildActivity(BindBusCardActivity.class).setup().get();
    }

    @Test
    public void bindsCardWithPhotoShowsAuditStateThenCancels() throws Exception {
        Activity screen = openWithCamera();

        screen.findViewById(R.id.id_photo_image).performClick();
        // The camera's result is empty; the screen then starts the crop screen, which crop
        // answers.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        crop(screen);
        ((EditText) screen.findViewById(R.id.card_edit)).setText(CARD);
        screen.findViewById(R.id.submit_button).performClick();
        // The status label changes only after the backend accepts the binding, and the backend
        // record is checked next.
        await(() -> "审核中".equals(text(screen, R.id.status_text_3)));
        assertEquals(CARD, CardApi.icBinding("10001").get("card_no").getAsString());

        // A second instance shows the binding state loaded from the backend, not state carried
        // over from the first screen.
        Activity reopened = Robolectric.buildActivity(BindBusCardActivity.class).setup().get();
        await(() -> "审核中".equals(text(reopened, R.id.status_text_3)) && CARD.equals(text(reopened, R.id.card_edit)));
        reopened.findViewById(R.id.reapply_button).performClick();
        // Reapplying withdraws the binding, so the label goes back to the audit prompt and the
        // backend record is removed.
        await(() -> "审核".equals(text(reopened, R.id.status_text_3)));
        assertNull(CardApi.icBinding("10001"));
    }

    @Test
    public void photoWhoseCropWasCancelledIsNotSubmitted() throws Exception {
        Activity screen = openWithCamera();

        screen.findViewById(R.id.id_photo_image).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        // The crop is cancelled with no data, so the photo never counts as taken.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ((EditText) screen.findViewById(R.id.card_edit)).setText(CARD);
        screen.findViewById(R.id.submit_button).performClick();
        ShadowLooper.idleMainLooper();
        // Submitting without a completed photo is refused locally, and no binding reaches the
        // backend.
        assertEquals("请先拍摄交运通卡和身份证照片", ShadowToast.getTextOfLatestToast());
        assertNull(CardApi.icBinding("10001"));
    }

    @Test
    public void emptyCardNumberIsRefused() {
        // Built without a camera app and with no card number typed.
        Activity screen = Robolectric.buildActivity(BindBusCardActivity.class).setup().get();
        screen.findViewById(R.id.submit_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.enter_bus_card_no_hint), ShadowToast.getTextOfLatestToast());
        assertNull(CardApi.icBinding("10001"));
    }
}
