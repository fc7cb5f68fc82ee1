/*
 * Exercises paying an unpaid order from the need-pay list of the second seeded user against the
 * stub PayApi. A row tap starts SelectPayMethodActivity. The test then hands a result back into
 * the list screen with receiveResult, as the system would on return. That result is either the pay
 * screen's own or a hand-made one with pay type, account id and password extras. status reads an
 * order's state straight from the backend to show what the attempt did.
 */
package com.raltarex.mobilebus.activity.pay;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.login;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.started;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static com.raltarex.mobilebus.activity.pay.PayCenterActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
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
public class NeedPayActivityTest {

    @Before
    public void setUp() {
        PayCenterActivityTest.startBackend();
    }

    /**
     * Scans the orders of wallet 10002 for the given number and returns its orderStatus, or null
     * if no order has that number.
     */
    private static String status(String orderNo) {
        for (JsonElement order : PayApi.wallet("10002").getAsJsonArray("orders")) {
            if (orderNo.equals(order.getAsJsonObject().get("orderNo").getAsString())) {
                return order.getAsJsonObject().get("orderStatus").getAsString();
            }
        }
        return null;
    }

    @Test
    public void rePayingAnUnpaidOrderIsAnsweredUnpaid() {
        login("13800000002");
        // Built with no extras; after login the list loads the user's two unpaid orders.
        NeedPayActivity screen = Robolectric.buildActivity(NeedPayActivity.class).setup().get();
        AdapterView<?> list = screen.findViewById(R.id.listView);
        waitUntil(() -> rows(list).size() == 2);
        list.getAdapter().getView(0, null, list).performClick();

        Intent request = started(SelectPayMethodActivity.class);
        SelectPayMethodActivity pay = Robolectric.buildActivity(SelectPayMethodActivity.class, request).setup().get();
        ListView methods = pay.findViewById(R.id.lv_pay_methods);
        waitUntil(() -> methods.getAdapter().getCount() == 1);
        // The only pay method is checked and a password typed before pay is clicked, and the
        // amount shown for row 0 is 3.00.
        methods.setItemChecked(0, true);
        ((EditText) pay.findViewById(R.id.et_pay_pwd)).setText("654321");
        pay.findViewById(R.id.bt_pay).performClick();
        assertEquals("3.00", ((android.widget.TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
        // The pay screen's result Intent is handed back under the request that started it, which
        // is how the list screen learns the chosen method.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(pay).getResultIntent());

        waitUntil(() -> "支付未完成，订单仍待支付".equals(ShadowToast.getTextOfLatestToast()));
        // Order B10002003 must end at FAIL, and the list must still show both orders.
        assertEquals("FAIL", status("B10002003"));
        assertEquals(2, rows(list).size());
    }

    @Test
    public void theTappedOrderIsPaidThoughAPushedMessageReloadsTheListMeanwhile() {
        login("13800000002");
        NeedPayActivity screen = Robolectric.buildActivity(NeedPayActivity.class).setup().get();
        AdapterView<?> list = screen.findViewById(R.id.listView);
        waitUntil(() -> rows(list).size() == 2);
        list.getAdapter().getView(1, null, list).performClick();
        Intent request = started(SelectPayMethodActivity.class);

        // While the pay screen is open, the backend marks the other order paid, and the
        // pushed-message broadcast makes the list reload to one row. The result for the tapped row
        // arrives only after that.
        PayApi.markPaid("B10002003");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("com.raltarex.MESSAGE_RECEIVED_ACTION"));
        waitUntil(() -> rows(list).size() == 1);
        Intent chosen = new Intent().putExtra("payType", "account").putExtra("payTypeId", "502").putExtra("payPswd", "654321");
        // The result Intent is hand-made with the account-pay extras, so no
        // SelectPayMethodActivity is built.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, chosen);

        waitUntil(() -> "支付未完成，订单仍待支付".equals(ShadowToast.getTextOfLatestToast()));
        // The answer is the unpaid toast, and the tapped order B10002002 stays at NO.
        assertEquals("NO", status("B10002002"));
    }

    @Test
    public void aWrongPayPasswordIsRefused() {
        login("13800000002");
        NeedPayActivity screen = Robolectric.buildActivity(NeedPayActivity.class).setup().get();
        AdapterView<?> list = screen.findViewById(R.id.listView);
        waitUntil(() -> rows(list).size() == 2);
        list.getAdapter().getView(1, null, list).performClick();
        Intent request = started(SelectPayMethodActivity.class);
        // The password 000000 differs from the 654321 used in the other tests. It must bring the
        // wrong-password toast and leave order B10002002 at NO.
        Intent chosen = new Intent().putExtra("payType", "account").putExtra("payTypeId", "502").putExtra("payPswd", "000000");
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, chosen);

        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("NO", status("B10002002"));
    }
}
