/*
 * Opens a channel account for a phone number that has none yet. The open button on the first
 * channel row of the pay centre starts OpenYunCardActivity. That screen must reject an invalid ID
 * number before any SMS is sent, then send a code for a valid one. It creates the account once the
 * code and a pay password are entered.
 */
package com.raltarex.mobilebus.activity.pay;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.started;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static com.raltarex.mobilebus.activity.pay.PayCenterActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.melsaro.sdk.PrefUtil;
import com.raltarex.mobilebus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.PayApi;

@RunWith(RobolectricTestRunner.class)
public class OpenYunCardActivityTest {
    private static final String PHONE = "13800000077";

    @Before
    public void setUp() {
        PayCenterActivityTest.startBackend();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void opensAnAccountWithAValidIdNumberAndRefusesAnInvalidOne() {
        PayCenterActivity center = PayCenterActivityTest.openPayCenter(PHONE);
        AdapterView<?> channels = center.findViewById(R.id.rv_wallet_channel);
        waitUntil(() -> rows(channels).size() == 2);
        channels.getAdapter().getView(0, null, channels).findViewById(R.id.bt_channel_open).performClick();
        OpenYunCardActivity screen = Robolectric.buildActivity(OpenYunCardActivity.class, started(OpenYunCardActivity.class)).setup().get();

        type(screen, R.id.et_open_name, "李四");
        // This 18-digit number fails the screen's check, while the one tried next, ending in X,
        // passes.
        type(screen, R.id.et_open_id, "110105194912310021");
        type(screen, R.id.et_open_card, "6222021111222233");
        type(screen, R.id.et_open_phone, PHONE);
        screen.findViewById(R.id.tv_open_sms).performClick();
        waitUntil(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // No SMS code is recorded for the number, so the ID check stops the request before it
        // reaches the backend.
        assertNull(PayApi.lastSmsCode(PHONE));

        type(screen, R.id.et_open_id, "11010519491231002X");
        screen.findViewById(R.id.tv_open_sms).performClick();
        waitUntil(() -> PayApi.lastSmsCode(PHONE) != null);
        // The code recorded by the backend is typed back in, as the user would copy it from the
        // SMS.
        type(screen, R.id.et_open_sms, PayApi.lastSmsCode(PHONE));
        type(screen, R.id.et_open_pwd, "135790");
        screen.findViewById(R.id.bt_open).performClick();
        // A successful open finishes the screen.
        waitUntil(screen::isFinishing);

        // The wallet is found through the userId in preferences and must now hold exactly one
        // account, on channel 1.
        JsonArray accounts = PayApi.wallet(PrefUtil.getString("userId")).getAsJsonArray("accounts");
        assertEquals(1, accounts.size());
        assertEquals(1, accounts.get(0).getAsJsonObject().get("channelId").getAsInt());
    }
}
