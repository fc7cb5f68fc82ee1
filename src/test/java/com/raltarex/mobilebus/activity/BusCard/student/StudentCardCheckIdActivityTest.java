/*
 * Tests the student card check screen, which asks for three photos and submits them with the
 * annual check. The card info is fetched from the backend first and given to the screen as an
 * extra, along with the area id and the ID number, so the screen opens already filled in. Each
 * photo slot is a row in a ListView: its id button goes to the image picker followed by crop, and
 * its image view takes a camera result carrying a bitmap. Submitting is refused until every slot
 * has a photo.
 */
package com.raltarex.mobilebus.activity.BusCard.student;

import static com.raltarex.mobilebus.activity.BusCard.BindBusCardActivityTest.await;
import static com.raltarex.mobilebus.activity.BusCard.BindBusCardActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.SessionHelper;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.BusCard.BindBusCardActivityTest;
import com.raltarex.mobilebus.common.BaseApp;
import com.raltarex.mobilebus.entity.yearcheck.YearCheckCardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.backend.CardApi;

@RunWith(RobolectricTestRunner.class)
public class StudentCardCheckIdActivityTest {

    @Test
    public void studentCardAsksForItsPhotosAndSubmitsThem() throws Exception {
        String token = BindBusCardActivityTest.yearCheckLogin();
        String idCard = "500101200801012222";
        String cardNo = "4015000011112222";
        // The screen cannot load the card itself, so its info is fetched synchronously here and
        // passed in the intent.
        YearCheckCardInfo card = new SessionHelper().getYearCheckCardInfo(token, idCard, cardNo).toBlocking().first().getData();
        Activity screen = Robolectric.buildActivity(StudentCardCheckIdActivity.class, new Intent(BaseApp.getInstance(), StudentCardCheckIdActivity.class)
                .putExtra("cardInfo", card).putExtra("areaId", 3).putExtra("idCard", idCard)).setup().get();
        assertEquals("王五", text(screen, R.id.mTv_Name));
        ListView slots = screen.findViewById(R.id.mList);
        // The slot list is filled asynchronously, and this card needs three photos.
        await(() -> slots.getAdapter().getCount() == 3);

        // The slot names are expected in this order, and each row's label is checked against them.
        String[] names = {"身份证正面", "学生证", "学籍证明"};
        for (int i = 0; i < 3; i++) {
            View row = slots.getAdapter().getView(i, null, slots);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.upload_photo_name)).getText().toString());
            // Each row is built straight from the adapter; tapping it starts an image request that
            // is answered with a separate file per slot and then cropped.
            row.findViewById(R.id.upload_photo_id).performClick();
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("path", HttpConfig.imageDir).putExtra("name", "photo" + i + ".jpg"));
            BindBusCardActivityTest.crop(screen);
        }
        screen.findViewById(R.id.mBtn_Submit).performClick();
        // Once the upload succeeds, the tip shows text_hint_3 and the submit button is hidden so
        // it cannot be pressed again.
        await(() -> screen.getString(R.string.text_hint_3).equals(text(screen, R.id.mTip)));
        assertEquals(View.GONE, screen.findViewById(R.id.mBtn_Submit).getVisibility());
        // All three cropped photos were stored on the backend card.
        assertEquals(3, CardApi.card(cardNo).getAsJsonArray("checkImages").size());
    }

    @Test
    public void cameraPhotoIsTakenForUpload() throws Exception {
        String token = BindBusCardActivityTest.yearCheckLogin();
        String idCard = "500101200801012222";
        YearCheckCardInfo card = new SessionHelper().getYearCheckCardInfo(token, idCard, "4015000011112222").toBlocking().first().getData();
        Activity screen = Robolectric.buildActivity(StudentCardCheckIdActivity.class, new Intent(BaseApp.getInstance(), StudentCardCheckIdActivity.class)
                .putExtra("cardInfo", card).putExtra("areaId", 3).putExtra("idCard", idCard)).setup().get();
        ListView slots = screen.findViewById(R.id.mList);
        await(() -> slots.getAdapter().getCount() == 3);

        // the first photo from the camera, the others not yet taken: the camera photo is read, then the missing ones are asked for
        slots.getAdapter().getView(0, null, slots).findViewById(R.id.upload_photo_image).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        // Only one of the three slots has a photo, so the submit is refused locally with a toast.
        screen.findViewById(R.id.mBtn_Submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请完年审善资料！", ShadowToast.getTextOfLatestToast());
    }
}
