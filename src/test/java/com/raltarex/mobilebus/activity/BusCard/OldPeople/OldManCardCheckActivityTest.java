/*
 * Tests the elderly card annual check: taking the ID photo, searching the card by ID number, and
 * uploading the photo with the check. The photo step always runs in order: tap the photo view,
 * answer the ID camera screen with a path and file name, then answer the crop screen through crop.
 * The search button checks for a taken photo before it checks the search text, and it ignores a
 * second press that comes right after the first. The screen is built in setUp after
 * yearCheckLogin, so each test starts with no photo.
 */
package com.raltarex.mobilebus.activity.BusCard.OldPeople;

import static com.raltarex.mobilebus.activity.BusCard.BindBusCardActivityTest.await;
import static com.raltarex.mobilebus.activity.BusCard.BindBusCardActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.melsaro.sdk.HttpConfig;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.BusCard.BindBusCardActivityTest;
import com.raltarex.mobilebus.activity.camera.TakeIDPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.CardApi;

@RunWith(RobolectricTestRunner.class)
public class OldManCardCheckActivityTest {
    /**
     * Screen built by setUp after login; it holds the photo state between steps.
     */
    private Activity screen;

    /** Takes the ID photo: the ID card camera returns its picture, which then goes through the crop screen. */
    private void takeIdPhoto() throws Exception {
        screen.findViewById(R.id.image_photo).performClick();
        // The photo tap must open the dedicated ID camera, and the test checks this before
        // answering it.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(TakeIDPhotoActivity.class.getName(), camera.getComponent().getClassName());
        // The camera reply names a file in the image folder through the path and name extras, and
        // the screen then starts the crop screen for it.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("path", HttpConfig.imageDir).putExtra("name", "id.jpg"));
        BindBusCardActivityTest.crop(screen);
    }

    @Before
    public void setUp() {
        BindBusCardActivityTest.yearCheckLogin();
        screen = Robolectric.buildActivity(OldManCardCheckActivity.class).setup().get();
    }

    @Test
    public void elderlyCardFoundPhotoUploadedCheckSubmitted() throws Exception {
        takeIdPhoto();
        ((EditText) screen.findViewById(R.id.edit_searchtext)).setText("500101195001011111");
        screen.findViewById(R.id.btn_search).performClick();
        // The holder's name is filled in only after the backend search returns, so the test waits
        // for it.
        await(() -> "李四".equals(text(screen, R.id.text_user_name)));
        assertEquals(1, ((ListView) screen.findViewById(R.id.card_list_listview)).getAdapter().getCount());

        screen.findViewById(R.id.btn_upload).performClick();
        // The status label shows the yc_error_info4 string once the upload succeeds.
        await(() -> screen.getString(R.string.yc_error_info4).equals(text(screen, R.id.text_status)));
        // The backend card has moved to status 2 and holds exactly one check image, the uploaded
        // ID photo.
        assertEquals(2, CardApi.card("4080000087654321").get("status").getAsInt());
        assertEquals(1, CardApi.card("4080000087654321").getAsJsonArray("checkImages").size());
    }

    @Test
    public void photoWhoseCropWasCancelledIsNotTaken() throws Exception {
        screen.findViewById(R.id.image_photo).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("path", HttpConfig.imageDir).putExtra("name", "id.jpg"));
        // Cancelling the crop leaves the screen with no photo, even though the camera step
        // succeeded.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ((EditText) screen.findViewById(R.id.edit_searchtext)).setText("500101195001011111");
        screen.findViewById(R.id.btn_search).performClick();
        // The refusal is shown synchronously, so no wait is needed; the photo is checked before
        // the ID number.
        assertEquals("请拍摄身份证照片", text(screen, R.id.text_status));
    }

    @Test
    public void emptySearchIsRefused() throws Exception {
        screen.findViewById(R.id.btn_search).performClick();
        // With no photo, the photo prompt wins over the empty search text.
        assertEquals("请拍摄身份证照片", text(screen, R.id.text_status));
        takeIdPhoto();
        // After the pause, the press is handled, and the empty search text is reported now that a
        // photo exists.
        Thread.sleep(600); // a second tap right after the first is ignored
        screen.findViewById(R.id.btn_search).performClick();
        assertEquals(screen.getString(R.string.yc_card_no_null), text(screen, R.id.text_status));
    }
}
