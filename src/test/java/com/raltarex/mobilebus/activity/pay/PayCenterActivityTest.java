/*
 * Robolectric tests of the pay center screen, plus helpers the other pay tests reuse. startBackend
 * brings up BackendServer and resets PayApi before each test. rows flattens an AdapterView into
 * one string per row. openPayCenter logs a user in and reaches the screen through the me tab's
 * pay-center entry. The test itself waits for the channel and card lists to fill asynchronously,
 * then compares each row's joined texts with the wallet data.
 */
package com.raltarex.mobilebus.activity.pay;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.login;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.meTab;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.open;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;
import stub.backend.PayApi;

@RunWith(RobolectricTestRunner.class)
public class PayCenterActivityTest {

    @Before
    public void setUp() {
        startBackend();
    }

    /** Starts the stand-in (once per JVM) with the seeded wallet data. */
    public static void startBackend() {
        BackendServer.start();
        // This runs from every test's setUp, so each test starts from PayApi's reset state.
        // Without it, a test would see changes an earlier test made, such as a default pay mode or
        // ID card set by the other pay tests.
        PayApi.reset();
    }

    /** The visible texts of each row a list shows, joined by " | ". */
    public static List<String> rows(AdapterView<?> list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder row = new StringBuilder();
            // A null convertView makes the adapter build a fresh row, so the text reflects the
            // adapter's current data rather than a recycled view.
            texts(list.getAdapter().getView(i, null, list), row);
            rows.add(row.toString());
        }
        return rows;
    }

    /**
     * This walks the tree depth first and skips hidden views (INVISIBLE or GONE) with their whole
     * subtree. Each non-empty text is appended with " | " before it, except the first; for
     * example, visible "A", an empty text, then visible "C" gives "A | C".
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so a button's label joins the row, as the 开通 entry in the
        // second channel row shows.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The pay center as the "me" tab opens it for the logged-in user. */
    static PayCenterActivity openPayCenter(String phone) {
        login(phone);
        // This click on the me tab's entry starts PayCenterActivity, and open then returns that
        // screen to the test.
        meTab().get().findViewById(R.id.wode_pay_center).performClick();
        return open(PayCenterActivity.class);
    }

    @Test
    public void listsTheChannelsWithTheUsersBalanceAndCards() {
        PayCenterActivity screen = openPayCenter("13800000001");
        AdapterView<?> channels = screen.findViewById(R.id.rv_wallet_channel);
        AdapterView<?> cards = screen.findViewById(R.id.rv_wallet_card);
        // Size alone is not enough to wait on, because the assertions below also need the balance
        // text 23.50 in the first channel row.
        waitUntil(() -> rows(channels).size() == 2 && rows(channels).get(0).contains("23.50") && rows(cards).size() == 1);

        assertEquals("重庆银行电子账户 | 重庆银行 | 余额：23.50", rows(channels).get(0));
        assertEquals("建设银行钱包 | 建设银行 | 开通 | 乘车优惠活动", rows(channels).get(1));
        assertEquals("工商银行 | 1234", rows(cards).get(0));
    }
}
