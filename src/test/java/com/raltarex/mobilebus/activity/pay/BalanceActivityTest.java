/*
 * Walks from the first wallet channel of the pay centre to the balance screen and tries two
 * recharges against the stub PayApi backend. The first one must end unpaid and leave the stored
 * balance unchanged. The second uses a different pay password and must be refused. The backend is
 * started before each test by PayCenterActivityTest.startBackend.
 */
package com.raltarex.mobilebus.activity.pay;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.open;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static com.raltarex.mobilebus.activity.BusCard.BindBusCardActivityTest.text;
import static com.raltarex.mobilebus.activity.pay.PayCenterActivityTest.rows;
import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;
import android.widget.EditText;

import com.raltarex.mobilebus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.backend.PayApi;

@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest {

    @Before
    public void setUp() {
        PayCenterActivityTest.startBackend();
    }

    @Test
    public void rechargeStaysUnpaidAndAWrongPayPasswordIsRefused() {
        PayCenterActivity center = PayCenterActivityTest.openPayCenter("13800000001");
        AdapterView<?> channels = center.findViewById(R.id.rv_wallet_channel);
        // The channel list must show two rows, with the first already carrying the 23.50 balance,
        // before that row's balance view is tapped.
        waitUntil(() -> rows(channels).size() == 2 && rows(channels).get(0).contains("23.50"));
        channels.getAdapter().getView(0, null, channels).findViewById(R.id.tv_channel_balance).performClick();
        BalanceActivity screen = open(BalanceActivity.class);
        // the balance is shown and the account's bank card, which a recharge goes through, has arrived
        waitUntil(() -> "23.50".equals(text(screen, R.id.tv_balance_money)) && !"".equals(ReflectionHelpers.getField(screen, "cardId")));

        ((EditText) screen.findViewById(R.id.et_balance_amount)).setText("10");
        ((EditText) screen.findViewById(R.id.et_balance_pwd)).setText("123456");
        screen.findViewById(R.id.bt_balance_recharge).performClick();
        waitUntil(() -> "充值未到账：付款未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The backend keeps the balance in cents, so its 2350 is the 23.50 on screen, unchanged
        // after the unpaid recharge of 10.
        assertEquals(2350, PayApi.wallet("10001").getAsJsonArray("accounts").get(0).getAsJsonObject().get("balance").getAsInt());

        ((EditText) screen.findViewById(R.id.et_balance_pwd)).setText("654321");
        screen.findViewById(R.id.bt_balance_recharge).performClick();
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused payment must also leave the shown balance at 23.50.
        assertEquals("23.50", text(screen, R.id.tv_balance_money));
    }
}
