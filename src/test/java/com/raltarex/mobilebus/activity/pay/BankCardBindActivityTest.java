/*
 * Runs the bank card binding screens under Robolectric against the in-memory pay backend, with a
 * fresh backend started before each test. Each test fills the card check screen for account 501
 * and presses confirm. One test then builds the bind screen from the intent the check screen
 * started, reads the SMS code from PayApi, and checks that a wrong code changes nothing and the
 * right one adds the card. The other checks that a card from a bank the channel refuses is turned
 * away on the check screen.
 */
package com.raltarex.mobilebus.activity.pay;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.login;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.started;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.raltarex.mobilebus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.PayApi;

@RunWith(RobolectricTestRunner.class)
public class BankCardBindActivityTest {
    /**
     * Used both to log in and as the card's phone, because the stub files each SMS code under the
     * phone, so lastSmsCode must be asked with the same number.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void setUp() {
        PayCenterActivityTest.startBackend();
    }

    /** The card check screen as the balance page opens it for account 501 of channel 1. */
    static BankCardCheckActivity openCheck() {
        login(PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankCardCheckActivity.class)
                .putExtra("accountId", "501").putExtra("channelId", "1");
        // setup() takes the screen through create, start and resume, so its views exist before the
        // test types into them.
        return Robolectric.buildActivity(BankCardCheckActivity.class, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void bindsACardWithTheSmsCodeSentAndRefusesAWrongOne() {
        BankCardCheckActivity check = openCheck();
        type(check, R.id.et_name, "张三");
        type(check, R.id.et_id, "11010519491231002X");
        type(check, R.id.et_idcard, "6217001234567890");
        type(check, R.id.et_phone, PHONE);
        check.findViewById(R.id.bt_confirm).performClick();
        Intent request = started(BankCardBindActivity.class);
        assertEquals("张三", request.getStringExtra("name"));
        assertEquals("11010519491231002X", request.getStringExtra("id"));
        BankCardBindActivity bind = Robolectric.buildActivity(BankCardBindActivity.class, request).setup().get();

        bind.findViewById(R.id.tv_getSmsCode).performClick();
        // The click does not leave the code in place at once, so the test polls until PayApi holds
        // one for the phone.
        waitUntil(() -> PayApi.lastSmsCode(PHONE) != null);
        String code = PayApi.lastSmsCode(PHONE);
        // Picks a code that cannot match: for a sent "000000" it types "111111", otherwise
        // "000000". The stub drops a code only on a match, so the real code still works later.
        type(bind, R.id.et_smsCode, "000000".equals(code) ? "111111" : "000000");
        bind.findViewById(R.id.bt_confirm).performClick();
        waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        // Only the wallet's first card is there: the refused bind added nothing. The new card is
        // then expected at index 1, after it.
        assertEquals(1, PayApi.wallet("10001").getAsJsonArray("cards").size());

        type(bind, R.id.et_smsCode, code);
        bind.findViewById(R.id.bt_confirm).performClick();
        waitUntil(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("6217001234567890",
                PayApi.wallet("10001").getAsJsonArray("cards").get(1).getAsJsonObject().get("cardNo").getAsString());
    }

    @Test
    public void aCardOfABankTheChannelDoesNotTakeIsRefused() {
        BankCardCheckActivity check = openCheck();
        type(check, R.id.et_name, "张三");
        type(check, R.id.et_id, "11010519491231002X");
        type(check, R.id.et_idcard, "6228481234567890");
        type(check, R.id.et_phone, PHONE);
        check.findViewById(R.id.bt_confirm).performClick();
        // No bind screen is started here; the refusal shows as a toast on the check screen itself.
        waitUntil(() -> "暂不支持农业银行的卡".equals(ShadowToast.getTextOfLatestToast()));
    }
}
