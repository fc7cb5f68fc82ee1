/*
 * Checks that picking a default pay mode on the card-selection screen is saved on the backend and
 * then shown on the ride QR code. The test logs in and waits for two options, with the card row
 * carrying the check mark. It clicks the first option and polls PayApi until the user's defaultPay
 * is an account with typeId 501. Finally it opens the QR screen from main to see that channel's
 * name.
 */
package com.raltarex.mobilebus.activity.pay;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.login;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static com.raltarex.mobilebus.activity.pay.PayCenterActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.QrCode.QRCodeActivity;
import com.raltarex.mobilebus.activity.QrCode.QRCodeActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.PayApi;

@RunWith(RobolectricTestRunner.class)
public class PayCenterSelectCardActivityTest {

    @Before
    public void setUp() {
        PayCenterActivityTest.startBackend();
    }

    @Test
    public void theChosenDefaultPayModeIsStoredAndShownOnTheRideCode() {
        login("13800000001");
        PayCenterSelectCardActivity screen = Robolectric.buildActivity(PayCenterSelectCardActivity.class).setup().get();
        AdapterView<?> options = screen.findViewById(R.id.list_options);
        waitUntil(() -> rows(options).size() == 2);
        // The row itself is the failure message, so a failing check shows the actual text.
        assertTrue(rows(options).get(1), rows(options).get(1).startsWith("工商银行(1234)") && rows(options).get(1).endsWith("✔"));

        options.getAdapter().getView(0, null, options).performClick();
        // This polls because the click's save reaches the backend asynchronously; 10001 is the
        // user id this test reads for the phone it logged in.
        waitUntil(() -> "account".equals(PayApi.wallet("10001").getAsJsonObject("defaultPay").get("type").getAsString()));
        assertEquals("501", PayApi.wallet("10001").getAsJsonObject("defaultPay").get("typeId").getAsString());

        QRCodeActivity qr = QRCodeActivityTest.openFromMain("13800000001");
        waitUntil(() -> qr.findViewById(R.id.tv_qr_pay) != null
                && "重庆银行电子账户".equals(((TextView) qr.findViewById(R.id.tv_qr_pay)).getText().toString()));
    }
}
