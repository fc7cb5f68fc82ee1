/*
 * Holds the helpers shared by the bus-screen tests of this package, plus the tests for the
 * real-time line screen. waitFor advances the main looper in 100 ms steps. texts flattens all
 * visible text, list rows included, into one '|'-joined string for assertions to match. clickRow
 * and clickDialogItem tap list rows and dialog items, and userAtDaLiTang starts the stub backend
 * and seeds the preferences. Backend checks count BusApi.stored before and after an action and
 * read the entries added since, so they never assume the store starts empty.
 */
package com.raltarex.mobilebus.activity.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melsaro.sdk.PrefUtil;
import com.raltarex.mobilebus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;
import stub.backend.BusApi;

@RunWith(RobolectricTestRunner.class)
public class BusRealTimeActivityTest {

    // ---- helpers shared by the bus tests of this package ----

    /** Lets the main looper (and its clock) run until done, at most about 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 100 ms of real time, for work on other threads such as network calls,
        // then moves the looper clock on by 100 ms so that posted and delayed tasks run. 100
        // rounds give about 10 s. The condition is checked before each round, so one that is
        // already true returns without waiting.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // This final check turns a timeout into a failed test with the message "timed out" instead
        // of a silent return.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The visible texts under a view, lists' rows included, joined by '|'. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    /**
     * A view that is not VISIBLE is skipped along with all its children. A TextView's text is
     * appended even when empty, so an empty label still adds a '|', as in the leading '|' of
     * "|历史记录|". AdapterView is checked before ViewGroup because a list's rows come from its
     * adapter, each built fresh by getView with no recycled view, and not from its laid-out
     * children. A view of any other kind adds nothing.
     */
    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) v).getAdapter();
            // A list with no adapter adds nothing instead of failing.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (ViewGroup) v), sb);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Taps the first row of the list whose texts hold text. */
    static void clickRow(ListView list, String text) {
        // Rows are built fresh from the adapter, so the click goes to a newly built row. A row
        // with its own click listener is clicked directly; otherwise the list's item click fires
        // with both position and id set to the index. Only the first matching row is tapped, and
        // when none matches the test fails, showing the list's whole text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                if (row.hasOnClickListeners()) {
                    row.performClick();
                } else {
                    list.performItemClick(row, i, i);
                }
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Taps an item of the dialog shown last. */
    static void clickDialogItem(int which) {
        // Idling first lets a dialog that is posted rather than shown at once appear; idling
        // afterwards lets the click handler, and whatever it posts, run before the caller checks
        // results.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(which);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The id must name a TextView in the activity.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user stands at the stop 大礼堂 of Chongqing, logged in as 10001. */
    static void userAtDaLiTang() {
        // The backend is started first, then login and position are stored in preferences. The
        // coordinates are those of the stop 大礼堂 in the tests' data, and city and district are
        // stored alongside. Tests that need no known position blank the coordinates after calling
        // this.
        BackendServer.start();
        PrefUtil.putString("userId", "10001");
        PrefUtil.putString("user_latitude", "29.5618");
        PrefUtil.putString("user_longitude", "106.5525");
        PrefUtil.putString("user_city", "重庆市");
        PrefUtil.putString("user_district", "渝中区");
    }

    // ---- tests ----

    @Before
    public void setUp() {
        userAtDaLiTang();
    }

    /** The intent BusSearchActivity sends for a tapped line. */
    private static BusRealTimeActivity openLine101() throws InterruptedException {
        // Coming from search with no stop, the screen chooses the stop nearest the user itself,
        // marked "（近）" in the list. Waiting for plate 渝A10101 means the buses have loaded.
        Intent intent = new Intent().putExtra("lineId", 101).putExtra("lineName", "101路").putExtra("fromSearch", true);
        BusRealTimeActivity line = Robolectric.buildActivity(BusRealTimeActivity.class, intent).setup().get();
        waitFor(() -> texts(line.findViewById(R.id.site_list)).contains("渝A10101"));
        return line;
    }

    /**
     * The intent BusStopDetailsActivity sends for line 101 at the stop 大礼堂, the area the user is in (urging is offered
     * within 50 m of the stop); the user comes back to the screen once it has loaded.
     */
    private static BusRealTimeActivity openLine101AtDaLiTang() throws InterruptedException {
        // The area preferences put the user at the stop itself, inside the 50 m within which
        // urging is offered.
        Intent intent = new Intent().putExtra("lineId", 101).putExtra("lineName", "101路").putExtra("upDown", 1)
                .putExtra("siteId", 3).putExtra("siteName", "大礼堂").putExtra("siteOrder", 3).putExtra("siteRoad", 1);
        PrefUtil.putString("area_district", "渝中区");
        PrefUtil.putString("area_latitude", "29.5618");
        PrefUtil.putString("area_longitude", "106.5525");
        ActivityController<BusRealTimeActivity> controller = Robolectric.buildActivity(BusRealTimeActivity.class, intent).setup();
        BusRealTimeActivity line = controller.get();
        waitFor(() -> texts(line.findViewById(R.id.site_list)).contains("渝A10101"));
        // Pausing and resuming after the data has loaded runs the resume path again. The assertion
        // below checks that the urge button is visible, which the tests using this helper rely on.
        controller.pause().resume();
        assertEquals(View.VISIBLE, line.findViewById(R.id.layout_urge).getVisibility());
        return line;
    }

    @Test
    public void lineShowsItsStopsAndBusesAndTheOtherDirection() throws Exception {
        // Counting the stored device logs first lets the test find its own log at index logs,
        // whatever earlier tests stored.
        int logs = BusApi.stored("log.user.device").size();
        BusRealTimeActivity line = openLine101();

        assertEquals("小什字", text(line, R.id.text_start));
        assertEquals("杨家坪", text(line, R.id.text_end));
        String stops = texts(line.findViewById(R.id.site_list));
        // Stops appear in order with their numbers, and 大礼堂 carries the near mark because the user
        // stands there; ".*" lets other row texts sit in between.
        assertTrue(stops, stops.matches(".*1 小什字\\|.*2 解放碑\\|.*3 大礼堂（近）\\|.*4 两路口\\|.*5 杨家坪.*"));
        // the one bus still coming to 大礼堂 (the nearest stop) is 2 stops away
        assertTrue(text(line, R.id.first_distance), text(line, R.id.first_distance).startsWith("2站/"));

        // The direction switch loads the line the other way: the start becomes 杨家坪 and bus 渝A10103
        // shows up.
        line.findViewById(R.id.layout_direction).performClick();
        waitFor(() -> texts(line.findViewById(R.id.site_list)).contains("渝A10103"));
        assertEquals("杨家坪", text(line, R.id.text_start));
        assertTrue(texts(line.findViewById(R.id.site_list)).contains("1 杨家坪"));
        // the line query was logged
        waitFor(() -> BusApi.stored("log.user.device").size() > logs);
        assertEquals("101", BusApi.stored("log.user.device").get(logs).get("lineId").getAsString());
    }

    @Test
    public void pickedDestinationIsMarkedThenUrgeAndRemindAreRecorded() throws Exception {
        BusRealTimeActivity line = openLine101AtDaLiTang();

        line.findViewById(R.id.text_destination).performClick();
        // The destination picker is started for a result. Its intent is replayed to build the
        // picker, and the picker's result is fed back through receiveResult, as Android would do
        // on return.
        Intent pick = shadowOf(line).getNextStartedActivityForResult().intent;
        BusDestinationActivity destination = Robolectric.buildActivity(BusDestinationActivity.class, pick).setup().get();
        clickRow(destination.findViewById(R.id.lv_site_list), "5 杨家坪");
        destination.findViewById(R.id.tv_confirm).performClick();
        shadowOf(line).receiveResult(pick, Activity.RESULT_OK, shadowOf(destination).getResultIntent());
        assertEquals("杨家坪", text(line, R.id.text_destination));
        // The duration text holds "分" only once the travel time to the destination is in, so
        // waiting on it makes the urge come after that.
        waitFor(() -> text(line, R.id.text_duration).contains("分"));

        int urges = BusApi.stored("rx.queryUrgeAdd").size();
        line.findViewById(R.id.layout_urge).performClick();
        ShadowLooper.idleMainLooper();
        // Urging asks for confirmation first, and the request is sent from the positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> BusApi.stored("rx.queryUrgeAdd").size() > urges);
        List<JsonObject> stored = BusApi.stored("rx.queryUrgeAdd");
        JsonObject urge = stored.get(stored.size() - 1);
        // The urge carries the boarding stop 3 (大礼堂, from the intent) and the picked destination 5
        // (杨家坪).
        assertEquals(3, urge.get("siteId").getAsInt());
        assertEquals(5, urge.get("destinationSiteId").getAsInt());

        int reminds = BusApi.stored("rx.busRemind").size();
        line.findViewById(R.id.layout_remind).performClick();
        ShadowLooper.idleMainLooper();
        // Item 1 of the remind dialog is recorded as tipType 2, with the picked destination 5 as
        // the stop to remind at.
        clickDialogItem(1);
        waitFor(() -> BusApi.stored("rx.busRemind").size() > reminds);
        JsonObject remind = BusApi.stored("rx.busRemind").get(reminds);
        assertEquals(2, remind.get("tipType").getAsInt());
        assertEquals("5", remind.get("remindSiteId").getAsString());
    }

    @Test
    public void urgeWithoutDestinationAndRemindWithoutLoginAreRefused() throws Exception {
        BusRealTimeActivity line = openLine101AtDaLiTang();
        int urges = BusApi.stored("rx.queryUrgeAdd").size();
        // No destination has been picked, so confirming the urge is refused with a toast.
        line.findViewById(R.id.layout_urge).performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());

        // Clearing userId logs the user out before the remind attempt; the expected toast text
        // comes from a string resource.
        PrefUtil.putString("userId", "");
        int reminds = BusApi.stored("rx.busRemind").size();
        line.findViewById(R.id.layout_remind).performClick();
        ShadowLooper.idleMainLooper();
        clickDialogItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(line.getString(2131755466), ShadowToast.getTextOfLatestToast());
        // Unchanged counts show that neither refused action reached the backend.
        assertEquals(urges, BusApi.stored("rx.queryUrgeAdd").size());
        assertEquals(reminds, BusApi.stored("rx.busRemind").size());
    }

    @Test
    public void lineShowsItsStopsAndBusesBeforeAnyPositionIsKnown() throws Exception {
        // Blank coordinates mean no known position; the line must still list all of its stops.
        PrefUtil.putString("user_latitude", "");
        PrefUtil.putString("user_longitude", "");
        BusRealTimeActivity line = openLine101();
        assertTrue(texts(line.findViewById(R.id.site_list)).contains("5 杨家坪"));
    }

    @Test
    public void unknownLineIsAnsweredWithTheServiceMessage() throws Exception {
        Intent intent = new Intent().putExtra("lineId", 999).putExtra("lineName", "999路");
        Robolectric.buildActivity(BusRealTimeActivity.class, intent).setup();
        waitFor(() -> "线路不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
