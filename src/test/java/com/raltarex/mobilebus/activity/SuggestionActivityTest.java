/*
 * Tests the feedback screen reached from the "me" tab. Text plus one gallery picture must be
 * stored by AccountApi, and the picture must be uploaded under the URL that the stored advice
 * holds. An empty submission must be refused with a toast, the submit button must stay enabled,
 * and nothing must be stored. Gallery is registered under the media store authority so that the
 * picture pick resolves to a real file.
 */
package com.raltarex.mobilebus.activity;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.login;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.meTab;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.open;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.startedForResult;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.raltarex.mobilebus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stub.backend.AccountApi;
@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {
    /** The phone's picture gallery (media store) with one picture. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so that a test can set it before Robolectric creates the provider. It must be set
         * before any query arrives, since query dereferences it.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A single DATA column. Every query returns the same one row with the picture's path,
            // whatever its URI, projection or selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as JPEG.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // No writes are supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private SuggestionActivity openFeedback(String phone) {
        // Granted before the screen opens, so no permission request interrupts the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        login(phone);
        meTab().get().findViewById(R.id.wode_yjfk).performClick();
        return open(SuggestionActivity.class);
    }

    @Before
    public void setUp() {
        AccountManageActivityTest.prepare();
    }

    @Test
    public void feedbackWithTextAndAPictureIsStored() throws Exception {
        Gallery.picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bus_stop.jpg");
        // Writes a real 4x4 JPEG so the upload has bytes whose count can be compared. ImageIO is
        // used because the test runs on the JVM.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", Gallery.picture);
        // Registering under MediaStore.AUTHORITY routes content resolver queries for media store
        // URIs to Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        SuggestionActivity feedback = openFeedback("13900000407");

        ((EditText) feedback.findViewById(R.id.et_info)).setText("The 181 was late twice this week");
        feedback.findViewById(R.id.iv_pic1).performClick();
        // The pick intent is passed back to receiveResult below, so the result carries the request
        // code the screen used.
        Intent pick = startedForResult(feedback, Intent.ACTION_PICK);
        // The id "12" is never read, because Gallery ignores the URI.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "12")));
        feedback.findViewById(R.id.btn_tijiao).performClick();
        // The screen finishes after a successful submission, so the test polls for that before
        // reading what was stored.
        waitUntil(feedback::isFinishing);

        // The newest stored advice is the last one in the list.
        JsonObject advice = AccountApi.advices().get(AccountApi.advices().size() - 1);
        assertEquals("The 181 was late twice this week", advice.get("content").getAsString());
        String url = advice.getAsJsonArray("adviseImgs").get(0).getAsString();
        // The object key is what follows the bucket's base address. Its stored byte count must
        // equal the local file's length.
        String key = url.substring("http://feedbackpics.oss.example/".length());
        assertEquals(Gallery.picture.length(), AccountApi.object("feedbackpics", key).length);
    }

    @Test
    public void emptyFeedbackIsRefused() {
        SuggestionActivity feedback = openFeedback("13900000408");
        // Counted before the click, so an equal count afterwards shows that nothing was stored.
        int stored = AccountApi.advices().size();

        feedback.findViewById(R.id.btn_tijiao).performClick();
        waitUntil(() -> "请填写问题或意见信息".equals(ShadowToast.getTextOfLatestToast()));
        // The button must be enabled again after the refusal.
        assertTrue(feedback.findViewById(R.id.btn_tijiao).isEnabled());
        assertEquals(stored, AccountApi.advices().size());
    }
}
