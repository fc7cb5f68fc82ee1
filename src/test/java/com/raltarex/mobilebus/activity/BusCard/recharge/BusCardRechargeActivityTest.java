/*
 * Tests the recharge screen: a card number and an amount create an unpaid order, and an unknown
 * card is refused. The recharge helper presses submit until the pay-mode chooser, a DialogFragment
 * tagged "sf", has at least one mode, because the modes come from the backend and may arrive after
 * the screen opens. It then pays with the first mode. The order is checked through the bill list
 * query for the current month, not through the screen.
 */
package com.raltarex.mobilebus.activity.BusCard.recharge;

import static com.raltarex.mobilebus.activity.BusCard.BindBusCardActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.melsaro.sdk.SessionHelper;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.BusCard.BindBusCardActivityTest;
import com.raltarex.mobilebus.entity.yearcheck.BillCheckBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusCardRechargeActivityTest {

    /** Types the card number, picks 20 yuan and pays with the first pay mode offered. */
    private static FragmentActivity recharge(String cardNo) throws Exception {
        // Each call builds a new screen, so tests do not share form state.
        FragmentActivity screen = Robolectric.buildActivity(BusCardRechargeActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.bus_card_recharge_card_no_input)).setText(cardNo);
        screen.findViewById(R.id.bus_card_recharge_amount_20).performClick();
        // Each round opens the chooser, and if it is empty the round dismisses it and runs pending
        // transactions, so the next press can add the "sf" fragment again without a duplicate.
        await(() -> {
            // the pay modes (app_control) may not have arrived yet: then the chooser is empty, close it and try again
            screen.findViewById(R.id.button_submit).performClick();
            ShadowLooper.idleMainLooper();
            DialogFragment paySelect = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("sf");
            if (((LinearLayout) paySelect.getView().findViewById(R.id.pay_select_modes)).getChildCount() > 0) {
                return true;
            }
            paySelect.dismiss();
            screen.getSupportFragmentManager().executePendingTransactions();
            return false;
        });
        // The chooser that passed the check above is still showing, so its first mode row is the
        // one clicked.
        DialogFragment paySelect = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("sf");
        ((LinearLayout) paySelect.getView().findViewById(R.id.pay_select_modes)).getChildAt(0).performClick();
        return screen;
    }

    @Test
    public void createsUnpaidOrderForKnownCard() throws Exception {
        String token = BindBusCardActivityTest.yearCheckLogin();
        String cardNo = "4080000055556666";
        recharge(cardNo);
        // Formatting as yyyy-MM and splitting on the dash gives the year and the two-digit month
        // that the bill query takes.
        String[] month = new SimpleDateFormat("yyyy-MM").format(new Date()).split("-");
        // Order creation happens in the background, so the query is repeated until the bill list
        // for page 1 is no longer empty.
        await(() -> !new SessionHelper().queryBillList(token, cardNo, month[0], month[1], 1).toBlocking().first().getData().isEmpty());
        List<BillCheckBean> bills = new SessionHelper().queryBillList(token, cardNo, month[0], month[1], 1).toBlocking().first().getData();
        assertEquals(1, bills.size());
        // The 20 yuan choice is stored as 2000 in the order's pay money.
        assertEquals(2000, (int) bills.get(0).getPayMoney());
        // Pay status 0 is what this test takes as unpaid; the order was created but not paid.
        assertEquals(0, (int) bills.get(0).getPayStatus());
    }

    @Test
    public void unknownCardIsRefused() throws Exception {
        BindBusCardActivityTest.yearCheckLogin();
        // The order request is still made; the backend then refuses the unknown card.
        recharge("4099000000000000");
        await(() -> "卡号不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
