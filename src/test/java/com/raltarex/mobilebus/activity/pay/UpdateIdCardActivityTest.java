/*
 * Tests the ID card form reached from the second wallet channel's open button. Name and number are
 * typed, photos are supplied one side at a time, and submission is refused with a toast until both
 * exist. photograph answers the camera request itself: it writes a small JPEG into the app's files
 * folder, returns its folder and name, and gives back the Base64 the backend should receive. After
 * the second submit the screen finishes, OpenYunCardActivity starts for channel 2, and PayApi
 * holds the name, number and both pictures under idCard2.
 */
package com.raltarex.mobilebus.activity.pay;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.open;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.started;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static com.raltarex.mobilebus.activity.pay.PayCenterActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melsaro.sdk.PrefUtil;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.camera.TakeIDPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stub.backend.PayApi;

@RunWith(RobolectricTestRunner.class)
public class UpdateIdCardActivityTest {

    @Before
    public void setUp() {
        PayCenterActivityTest.startBackend();
    }

    /** Answers the screen's TakeIDPhotoActivity as it answers: a picture saved, its folder and name returned; the picture in Base64. */
    private static String photograph(Activity screen, int side, int width) throws Exception {
        screen.findViewById(side).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(TakeIDPhotoActivity.class.getName(), request.getComponent().getClassName());
        // The view id is part of the file name, so front and back are written to separate files.
        File photo = new File(screen.getFilesDir(), "id" + side + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The width differs per side (20 for the front, 30 for the back), so the two JPEGs
            // differ and a swapped front and back would fail the equality checks.
            Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("path", photo.getParent()).putExtra("name", photo.getName()));
        // NO_WRAP yields one line with no line breaks, and the test later compares this string
        // exactly with what the backend stored.
        return Base64.encodeToString(Files.readAllBytes(photo.toPath()), Base64.NO_WRAP);
    }

    @Test
    public void bothIdPhotosAreSubmittedWithNameAndNumberAndAMissingOneIsRefused() throws Exception {
        PayCenterActivity center = PayCenterActivityTest.openPayCenter("13800000001");
        AdapterView<?> channels = center.findViewById(R.id.rv_wallet_channel);
        waitUntil(() -> rows(channels).size() == 2);
        // Index 1 is the second channel, the row that shows the open button.
        channels.getAdapter().getView(1, null, channels).findViewById(R.id.bt_channel_open).performClick();
        UpdateIdCardActivity screen = open(UpdateIdCardActivity.class);
        ((EditText) screen.findViewById(R.id.et_idcard_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_idcard_no)).setText("11010519491231002X");

        String front = photograph(screen, R.id.iv_idcard_front, 20);
        screen.findViewById(R.id.bt_idcard_submit).performClick();
        waitUntil(() -> screen.getString(R.string.wallet_fill_all).equals(ShadowToast.getTextOfLatestToast()));
        // No idCard2 entry means the half-filled form never reached the backend.
        assertFalse(PayApi.wallet(PrefUtil.getString("userId")).has("idCard2"));

        String back = photograph(screen, R.id.iv_idcard_back, 30);
        screen.findViewById(R.id.bt_idcard_submit).performClick();
        waitUntil(screen::isFinishing);
        assertEquals("2", started(OpenYunCardActivity.class).getStringExtra("channelId"));
        JsonObject held = PayApi.wallet(PrefUtil.getString("userId")).getAsJsonObject("idCard2");
        assertEquals("张三", held.get("userName").getAsString());
        assertEquals("11010519491231002X", held.get("idcard").getAsString());
        assertEquals(front, held.get("idCardPicP").getAsString());
        assertEquals(back, held.get("idCardPicN").getAsString());
    }
}
