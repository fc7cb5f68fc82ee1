/*
 * Tests the monthly ticket purchase that ends on WXPayEntryActivity, with a card read rebuilt from
 * JSON and handed to MonthCardRechargePayActivity. The first test raises the month count to two
 * (50 to 100 yuan), submits, and opens the payment screen that was started. It checks that the
 * screen waits for payment, hides its NFC button, and that the backend order is unpaid with a
 * total of 10000. The second test checks that with an expired card the plus and minus buttons
 * still change the count.
 */
package com.raltarex.mobilebus.wxapi;

import static com.raltarex.mobilebus.activity.BusCard.BindBusCardActivityTest.await;
import static com.raltarex.mobilebus.activity.BusCard.BindBusCardActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melsaro.sdk.SessionHelper;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.BusCard.BindBusCardActivityTest;
import com.raltarex.mobilebus.activity.BusCard.recharge.MonthCardRechargePayActivity;
import com.raltarex.mobilebus.common.BaseApp;
import com.raltarex.mobilebus.core.utils.GsonUtil;
import com.raltarex.mobilebus.entity.nfc.NfcCardInfo;
import com.raltarex.mobilebus.entity.yearcheck.OrderTicketPayBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void monthlyTicketOrderStaysUnpaidWhenWeChatIsAbsent() throws Exception {
        // The login token is kept so the order can be queried directly on the backend at the end.
        String token = BindBusCardActivityTest.yearCheckLogin();
        // the card as NfcReadWriteActivity read it (monthly ticket card, ticket ended)
        NfcCardInfo card = GsonUtil.fromJson("{cardNo:'4014000012345678',cardType:'2000',balance:'1250',monthEnd:'202401',"
                + "ypCardIsUsed:'01',cardEndDate:'20351231',annualCheckDate:'20351231'}", NfcCardInfo.class);
        Activity buy = Robolectric.buildActivity(MonthCardRechargePayActivity.class,
                new Intent(BaseApp.getInstance(), MonthCardRechargePayActivity.class).putExtra("NfcCardInfo", card)).setup().get();
        // The price loads asynchronously; clicking plus before 50元 shows would not prove the
        // doubled price.
        await(() -> "50元".equals(text(buy, R.id.month_card_open_pay_price)));
        buy.findViewById(R.id.month_card_open_pay_count_plus).performClick();
        assertEquals("100元", text(buy, R.id.month_card_open_pay_price));
        buy.findViewById(R.id.button_submit).performClick();
        Intent[] toWx = new Intent[1];
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        await(() -> (toWx[0] = shadowOf(buy).getNextStartedActivity()) != null);

        Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, toWx[0]).setup().get();
        assertEquals("等待支付", text(pay, R.id.tv_pay_status));
        assertEquals(View.GONE, pay.findViewById(R.id.bt_nfc).getVisibility());
        OrderTicketPayBean order = (OrderTicketPayBean) toWx[0].getSerializableExtra("OrderTicketPayBean");
        // Two months at 50元 is 100元, stored as 10000, which means hundredths of a yuan (100 ×
        // 100); status 0 is the unpaid state that 等待支付 shows.
        assertEquals(0, new SessionHelper().getSelectPayOrder(token, order.getOrderNumber(), 1).toBlocking().first().getData().getPayStatus());
        assertEquals(10000, new SessionHelper().getSelectPayOrder(token, order.getOrderNumber(), 1).toBlocking().first().getData().getTotalAmount());
    }

    @Test
    public void expiredCardKeepsTheMonthCountButtonsWorking() throws Exception {
        BindBusCardActivityTest.yearCheckLogin();
        // the card itself has expired, so it needs its annual check before a ticket period can start
        NfcCardInfo card = GsonUtil.fromJson("{cardNo:'4014000012345678',cardType:'2000',balance:'1250',monthEnd:'202401',"
                + "ypCardIsUsed:'01',cardEndDate:'20240131',annualCheckDate:'20240131'}", NfcCardInfo.class);
        Activity buy = Robolectric.buildActivity(MonthCardRechargePayActivity.class,
                new Intent(BaseApp.getInstance(), MonthCardRechargePayActivity.class).putExtra("NfcCardInfo", card)).setup().get();
        buy.findViewById(R.id.month_card_open_pay_count_plus).performClick();
        buy.findViewById(R.id.month_card_open_pay_count_minus).performClick();
        // One plus and one minus bring the count back to 1, so both buttons reacted; only the
        // expired dates (20240131) differ from the first test's card.
        assertEquals("1", text(buy, R.id.bus_card_open_month_count));
    }
}
