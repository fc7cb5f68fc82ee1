/*
 * Robolectric tests of the account screen reached from MainActivity's me tab: editing the profile,
 * logging out, and setting the avatar from the album with and without a crop step. Each test logs
 * in through the real NetQueryUtil calls against BackendServer, then taps into
 * AccountManageActivity. It checks both the stored preferences and the server's record, which it
 * reads through AccountApi. The static helpers wait on the main looper for answers from other
 * threads and take started screens out of Robolectric's queues.
 */
package com.raltarex.mobilebus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melsaro.sdk.NetCallback;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.SpUtils;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.mainview.MainActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stub.backend.AccountApi;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccountManageActivityTest {

    /** Starts the backend stand-in (TestBaseApp lets ButterKnife's clicks through again before each test). */
    public static void prepare() {
        BackendServer.start();
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads); at most 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        // Real time, not looper time, bounds the wait, because the answers come from other
        // threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper advances before the first check, so even a condition that already holds
            // costs 50 ms of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The next screen of this class that the app starts (others started meanwhile are passed over). */
    public static Intent started(Class<? extends Activity> screen) {
        AtomicReference<Intent> found = new AtomicReference<>();
        waitUntil(() -> {
            Intent next;
            // Drains the queue: intents of other classes are consumed and lost, so a later call
            // will not see them.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found.set(next);
                    return true;
                }
            }
            return false;
        });
        // Never null here, because waitUntil returns only after found was set and otherwise fails.
        return found.get();
    }

    /** The next request the screen started for a result whose intent has this action. */
    public static Intent startedForResult(Activity screen, String action) {
        // Runs pending main-looper work first, so a start made in a posted task is already queued.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult next;
        // Unlike started, this does not wait: requests with other actions are consumed, and null
        // comes back when none matches.
        while ((next = shadowOf(screen).getNextStartedActivityForResult()) != null) {
            if (action.equals(next.intent.getAction())) {
                return next.intent;
            }
        }
        return null;
    }

    /** Starts the screen the app asked for, as Android would. */
    public static <T extends Activity> T open(Class<T> screen) {
        // Building with the intent the app started keeps its extras; started fails after 10 s if
        // the app never asked for this screen.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** Logs in by SMS code as RegActivity does (the code read from the stand-in's "inbox"). */
    public static void login(String phone) {
        // Sets the same agree_pro flag that meTab sets before MainActivity is built.
        SpUtils.put(RuntimeEnvironment.getApplication(), "agree_pro", true);
        AtomicReference<String> answer = new AtomicReference<>();
        // One callback serves both calls: success stores "ok", and any error stores its message.
        NetCallback<Object> callback = new NetCallback<Object>() {
            public void onSuccess(Object result) { answer.set("ok"); }
            public void onError(String error) { answer.set(error); }
            public void onFailure(String error) { answer.set(error); }
        };
        NetQueryUtil.sendSms(phone, "127.0.0.1", (NetCallback) callback);
        waitUntil(() -> answer.get() != null);
        // Cleared so that the second wait sees the login answer rather than the SMS answer.
        answer.set(null);
        NetQueryUtil.loginWithSms(phone, BackendServer.lastSmsCode(phone), (NetCallback) callback);
        waitUntil(() -> answer.get() != null);
        // A failed login fails here, with the server's error text as the actual value.
        assertEquals("ok", answer.get());
        PrefUtil.putString("phone", phone);
        PrefUtil.putString("loginState", "on");
    }

    /** MainActivity (privacy agreement accepted) showing the "me" tab. */
    public static ActivityController<MainActivity> meTab() {
        SpUtils.put(RuntimeEnvironment.getApplication(), "agree_pro", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.btn_wode).performClick();
        waitUntil(() -> main.get().findViewById(R.id.wode_xxzx) != null);
        return main;
    }

    /** A POST of JSON to the stand-in, as the app's calls do. */
    public static JsonObject post(String path, String json) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:18080/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // A synchronous call on the test thread; try-with-resources closes the response after the
        // body is read, and a non-JSON body makes the parse throw.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static AccountManageActivity openAccount(ActivityController<MainActivity> main) {
        // Tapping rl_head_team on the me tab starts AccountManageActivity, which open then builds.
        main.get().findViewById(R.id.rl_head_team).performClick();
        return open(AccountManageActivity.class);
    }

    @Before
    public void setUp() {
        prepare();
    }

    @Test
    public void editedProfileIsSavedAndShownInMeTab() {
        login("13900000401");
        ActivityController<MainActivity> main = meTab();
        AccountManageActivity account = openAccount(main);

        ((EditText) account.findViewById(R.id.et_nickname)).setText("Bus Fan");
        ((EditText) account.findViewById(R.id.et_qianming)).setText("Always on time");
        // actionbar_right saves, and the screen finishes once saving is done, so isFinishing marks
        // the end of the save.
        account.findViewById(R.id.actionbar_right).performClick();
        waitUntil(account::isFinishing);

        // Reads the user back from the server's record, so the check covers what was sent, not
        // only what the screen shows.
        JsonObject user = AccountApi.user(PrefUtil.getString("userId"));
        assertEquals("Bus Fan", user.get("userName").getAsString());
        assertEquals("Always on time", user.get("signature").getAsString());
        // Pausing and resuming MainActivity makes it run its resume path again before the name is
        // read.
        main.pause().resume();
        assertEquals("Bus Fan", ((TextView) main.get().findViewById(R.id.tv_wode_name)).getText().toString());
    }

    @Test
    public void savingOnlyTheNicknameKeepsTheStoredAvatar() {
        login("13900000410");
        // Stored before the screens open, so the save must carry this value through untouched.
        PrefUtil.putString("userHead", "http://example-bucket.oss-cn-shenzhen.aliyuncs.com/2024/03/avatar");
        ActivityController<MainActivity> main = meTab();
        AccountManageActivity account = openAccount(main);

        ((EditText) account.findViewById(R.id.et_nickname)).setText("Night Rider");
        account.findViewById(R.id.actionbar_right).performClick();
        waitUntil(account::isFinishing);

        assertEquals("Night Rider", AccountApi.user(PrefUtil.getString("userId")).get("userName").getAsString());
        assertEquals("http://example-bucket.oss-cn-shenzhen.aliyuncs.com/2024/03/avatar", PrefUtil.getString("userHead"));
    }

    @Test
    public void logoutForgetsLoginAndTheStandInRefusesTheOldToken() throws Exception {
        login("13900000402");
        String userId = PrefUtil.getString("userId");
        String token = PrefUtil.getString("token");
        AccountManageActivity account = openAccount(meTab());

        account.findViewById(R.id.btn_exit).performClick();
        waitUntil(account::isFinishing);

        assertEquals("", PrefUtil.getString("loginState"));
        assertEquals("", PrefUtil.getString("token"));
        // Sends the old token on the revoke path to show that the server no longer accepts it.
        JsonObject again = post("auth/revoke/token", "{\"body\":{\"userId\":\"" + userId + "\",\"token\":\"" + token + "\"}}");
        assertEquals("TOKEN_INVALID", again.get("resultCode").getAsString());
    }

    /** Taps the avatar and chooses the album; gives the album's pick request. */
    private static Intent chooseFromAlbum(AccountManageActivity account) {
        // The avatar tap starts SelectHeadImgActivity; choosing the album sets its result, which
        // is handed back to the account screen under request code 100 as Android would do.
        account.findViewById(R.id.iv_head_img).performClick();
        SelectHeadImgActivity chooser = open(SelectHeadImgActivity.class);
        chooser.findViewById(R.id.tvSelectFromAlbum).performClick();
        shadowOf(account).receiveResult(new Intent(account, SelectHeadImgActivity.class), 100, shadowOf(chooser).getResultIntent());
        return startedForResult(account, Intent.ACTION_PICK);
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        login("13900000403");
        AccountManageActivity account = openAccount(meTab());

        Intent pick = chooseFromAlbum(account);
        // Answers the pick with a media URI whose id is 7, as the gallery would.
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        // the system's crop screen writes the cropped picture where it was asked to
        Intent crop = startedForResult(account, "com.android.camera.action.CROP");
        // The crop request names its output file in the "output" extra, and the test writes 7
        // bytes there in place of the crop screen.
        File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        // Delivered with no data, so only the file written above carries the picture.
        shadowOf(account).receiveResult(crop, Activity.RESULT_OK, null);
        account.findViewById(R.id.actionbar_right).performClick();
        waitUntil(account::isFinishing);

        String headImg = AccountApi.user(PrefUtil.getString("userId")).get("headImg").getAsString();
        assertEquals(headImg, PrefUtil.getString("userHead"));
        // The key is everything after ".com/": for "a.com/k/1", indexOf gives 1 and adding 5
        // starts the key at 6, giving "k/1".
        String key = headImg.substring(headImg.indexOf(".com/") + 5);
        assertNotNull(AccountApi.object("example-bucket", key));
        // 7 is the length of the bytes written as the crop result, so this confirms the uploaded
        // object is the cropped file unchanged.
        assertEquals(7, AccountApi.object("example-bucket", key).length);
        // The key has the shape of four digits, two digits, then the user id, an underscore and
        // digits, for example 1234/56/<id>_789.
        assertTrue(key.matches("\\d{4}/\\d{2}/" + PrefUtil.getString("userId") + "_\\d+"));
    }

    @Test
    public void withoutACropScreenThePickedPictureIsUploadedAsItIs() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The picture the Gallery provider serves for the picked id; its 6 bytes differ from the 7
        // in the crop case, so the length shows which file was uploaded.
        SuggestionActivityTest.Gallery.picture = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(SuggestionActivityTest.Gallery.picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 4, 5, (byte) 0xFF, (byte) 0xD9});
        }
        // Registers Gallery under MediaStore's authority, so the app's queries for the picked URI
        // reach it.
        Robolectric.setupContentProvider(SuggestionActivityTest.Gallery.class, MediaStore.AUTHORITY);
        login("13900000411");
        AccountManageActivity account = openAccount(meTab());

        Intent pick = chooseFromAlbum(account);
        // no screen on this device answers the crop action
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, starting an intent that no activity answers throws
        // ActivityNotFoundException, so the crop start fails, and the assertions below expect the
        // picked picture to be uploaded unchanged.
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8")));
        account.findViewById(R.id.actionbar_right).performClick();
        waitUntil(account::isFinishing);

        String headImg = AccountApi.user(PrefUtil.getString("userId")).get("headImg").getAsString();
        assertTrue(headImg, headImg.startsWith("http://example-bucket."));
        assertEquals(6, AccountApi.object("example-bucket", headImg.substring(headImg.indexOf(".com/") + 5)).length);
    }
}
