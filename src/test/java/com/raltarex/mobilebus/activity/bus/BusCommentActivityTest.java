package com.raltarex.mobilebus.activity.bus;

import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.clickRow;
import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.texts;
import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.backend.BusApi;

@RunWith(RobolectricTestRunner.class)
public class BusCommentActivityTest {

    private BusCommentActivity comments;
    private ListView list;
    /**
     * Kept from openSubmit so that receiveResult gets the exact request intent the list started.
     */
    private Intent submitRequest;

    @Before
    public void openCommentsOfLine101() throws Exception {
        BusRealTimeActivityTest.userAtDaLiTang();
        // This nickname is expected as the author of the newly submitted comment.
        PrefUtil.putString("userNickName", "Rider One");
        // what BusRealTimeActivity sends from its comment button
        comments = Robolectric.buildActivity(BusCommentActivity.class, new Intent().putExtra("lineId", 101)).setup().get();
        list = comments.findViewById(R.id.list_view);
        // Waits for a known comment to appear, so every test starts from a loaded list.
        waitFor(() -> texts(list).contains("早高峰车很准时"));
    }

    @Test
    public void commentsAreListedMostLikedFirstAndALikeCountsOnTheRowsComment() throws Exception {
        String before = texts(list);
        // texts joins the row texts with "|". Group 1 captures the like count of the second row's
        // comment.
        Matcher row1 = Pattern.compile("乘客B\\|车里很干净\\|赞同 (\\d+)\\|").matcher(before);
        // The first row must be the first comment; the second comment's row may be found anywhere
        // in the text.
        assertTrue(before, before.startsWith("乘客A|早高峰车很准时|") && row1.find());
        int likes = Integer.parseInt(row1.group(1));

        // row 1 shows the stand-in's comment 2
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_comment_like).performClick();
        waitFor(() -> !texts(list).equals(before));
        // Only that count changes, by one, and the rest of the text stays identical; for example
        // "赞同 3" becomes "赞同 4".
        assertEquals(before.replace(row1.group(), "乘客B|车里很干净|赞同 " + (likes + 1) + "|"), texts(list));
        assertEquals("赞同", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the submit screen the way the comment list does. */
    private BusCommentSubmitActivity openSubmit() throws Exception {
        comments.findViewById(R.id.submit_button).performClick();
        // Takes the for-result intent the button started and builds the submit screen from it, so
        // the submit screen gets the same extras.
        submitRequest = shadowOf(comments).getNextStartedActivityForResult().intent;
        BusCommentSubmitActivity submit = Robolectric.buildActivity(BusCommentSubmitActivity.class, submitRequest).setup().get();
        // Comment types load after start-up, so the test waits until the type list shows one of
        // them.
        waitFor(() -> texts(submit.findViewById(R.id.list_comment_type)).contains("车况好"));
        return submit;
    }

    @Test
    public void newCommentWithItsTypeAppearsFirstInLatest() throws Exception {
        BusCommentSubmitActivity submit = openSubmit();
        ((EditText) submit.findViewById(R.id.comment_input)).setText("空调很凉快");
        clickRow(submit.findViewById(R.id.list_comment_type), "车况好");
        submit.findViewById(R.id.text_submit).performClick();
        waitFor(submit::isFinishing);

        // The submit screen's own result code is passed back, with no data intent.
        shadowOf(comments).receiveResult(submitRequest, shadowOf(submit).getResultCode(), null);
        comments.findViewById(R.id.tab_latest).performClick();
        waitFor(() -> texts(list).startsWith("Rider One|空调很凉快|赞同 0|反对 0|"));
        List<JsonObject> sent = BusApi.stored("rx.submitComment");
        // Reads the most recent stored submitComment request.
        assertEquals("2", sent.get(sent.size() - 1).get("adviseType").getAsString()); // the id of 车况好
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        BusCommentSubmitActivity submit = openSubmit();
        submit.findViewById(R.id.text_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入评论信息", ShadowToast.getTextOfLatestToast());
        assertEquals(false, submit.isFinishing());
        // The result code stays RESULT_CANCELED, the activity default, because no result was set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(submit).getResultCode());
    }
}
