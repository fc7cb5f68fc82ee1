/*
 * Tests logging in on RegActivity with a phone number and an SMS code read from BackendServer.
 * askCode() builds the screen, types the phone and requests a code. logIn() types the code, ticks
 * the agreement box and submits. They share the reg field, so askCode must run first. Before each
 * test the server is started and the agreement flag set in SpUtils. The cases are a good code,
 * after which loginState is on and the me tab shows the user, a wrong code refused with no login,
 * and a malformed phone refused before any code is sent.
 */
package com.raltarex.mobilebus.activity;

import static com.raltarex.mobilebus.activity.StartUpAcyivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.SpUtils;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.mainview.MainActivity;
import com.raltarex.mobilebus.activity.mainview.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegActivityTest {
    private static final String PHONE = "13800000001"; // Rider One, a user of the stand-in

    /**
     * Set by askCode and used by logIn and the waits; null until askCode runs.
     */
    private RegActivity reg;

    /** Types the phone and asks for the code (as MainActivity's centre button opens the screen: no extras). */
    private void askCode(String phone) {
        reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.et_input_phone)).setText(phone);
        reg.findViewById(R.id.btn_get_verify_code).performClick();
    }

    private void logIn(String code) {
        ((EditText) reg.findViewById(R.id.et_verify_code)).setText(code);
        // performClick toggles the box, so calling logIn twice on one screen would untick it.
        reg.findViewById(R.id.cb_agreement).performClick();
        reg.findViewById(R.id.btn_register).performClick();
    }

    @Before
    public void setUp() {
        BackendServer.start();
        SpUtils.put(RuntimeEnvironment.getApplication(), "agree_pro", true);
    }

    @Test
    public void loggingInShowsTheUserOnTheMeTab() {
        askCode(PHONE);
        // Waits for the send-success toast before reading the code from the server.
        waitUntil(() -> "验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        logIn(BackendServer.lastSmsCode(PHONE));
        waitUntil(reg::isFinishing);
        assertEquals("on", PrefUtil.getString("loginState"));

        // MainActivity is launched separately through MainActivityTest and switched to the me tab
        // to show the stored user.
        MainActivity main = MainActivityTest.launch();
        main.findViewById(R.id.btn_wode).performClick();
        // The me-tab views may not exist right after the click, so their presence is awaited
        // before their text.
        waitUntil(() -> main.findViewById(R.id.tv_wode_name) != null);
        waitUntil(() -> "Rider One".equals(((TextView) main.findViewById(R.id.tv_wode_name)).getText().toString()));
        assertEquals(PHONE, ((TextView) main.findViewById(R.id.tv_wode_id)).getText().toString());
    }

    @Test
    public void wrongCodeIsRefused() {
        askCode(PHONE);
        waitUntil(() -> BackendServer.lastSmsCode(PHONE) != null);
        // Picks a code that differs from the one sent: 111111 if the sent code is 000000, else
        // 000000.
        logIn(BackendServer.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000");

        waitUntil(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals("on", PrefUtil.getString("loginState"));
    }

    @Test
    public void malformedPhoneIsRefused() {
        // This number is refused with the screen's format-error toast, and the server records no
        // code for it.
        askCode("12345678901");

        waitUntil(() -> reg.getString(R.string.register_input_phone_err).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(BackendServer.lastSmsCode("12345678901"));
    }
}
