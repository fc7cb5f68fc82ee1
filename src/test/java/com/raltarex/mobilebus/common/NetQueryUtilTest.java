/*
 * Tests SMS login through NetQueryUtil against BackendServer. call turns a callback-style request
 * into a string tagged with whichever callback fired, so each outcome is checked in one assertion.
 * The tests send a code and read it back from the server. They then log in with that code, or with
 * one chosen to be wrong.
 */
package com.raltarex.mobilebus.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.melsaro.sdk.NetCallback;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NetQueryUtilTest {
    private static final String PHONE = "13912345678";

    /** What a request's callback was called with: "success:", "error:" or "failure:" and the value. */
    static <T> String call(Consumer<NetCallback<T>> request) throws Exception {
        // Whichever callback fires first completes the future, and later complete calls have no
        // effect. get waits at most 20 seconds and throws TimeoutException if no callback fires.
        CompletableFuture<String> result = new CompletableFuture<>();
        request.accept(new NetCallback<T>() {
            public void onSuccess(T value) { result.complete("success:" + value); }
            public void onError(String error) { result.complete("error:" + error); }
            public void onFailure(String error) { result.complete("failure:" + error); }
        });
        return result.get(20, TimeUnit.SECONDS);
    }

    @Before
    public void setUp() {
        BackendServer.start();
        SpUtils.put(BaseApp.getInstance(), "agree_pro", true);
    }

    @Test
    public void smsCodeLogsIn() throws Exception {
        assertEquals("success:验证码发送成功！", NetQueryUtilTest.<String>call(cb -> NetQueryUtil.sendSms(PHONE, "127.0.0.1", cb)));
        String code = BackendServer.lastSmsCode(PHONE);
        assertNotNull(code);

        assertTrue(NetQueryUtilTest.<JsonObject>call(cb -> NetQueryUtil.loginWithSms(PHONE, code, cb)).startsWith("success:"));
        assertEquals(32, PrefUtil.getString("token").length());
        assertTrue(PrefUtil.getString("userId").matches("\\d+"));
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        NetQueryUtilTest.<String>call(cb -> NetQueryUtil.sendSms(PHONE, "127.0.0.1", cb));
        // This picks a code that surely differs from the one sent: 000000, unless that is the real
        // code, in which case 111111.
        String wrong = BackendServer.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000";

        assertEquals("error:Wrong verification code", NetQueryUtilTest.<JsonObject>call(cb -> NetQueryUtil.loginWithSms(PHONE, wrong, cb)));
        assertEquals("", PrefUtil.getString("token"));
    }
}
