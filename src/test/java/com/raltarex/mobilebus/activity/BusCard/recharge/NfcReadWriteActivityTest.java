/*
 * Simulates an NFC card on the reader and tests reading a card's balance and writing a paid
 * recharge onto the card. tap gives the screen a mock tag through onNewIntent, then sets the
 * IsoDep reply that every command will get. A task queued on the screen's executor holds its card
 * thread until that reply is set. tapForNext adds the login tap that the card service needs first
 * and returns the next screen that was started. The two tests follow a read to the pay screen and
 * a paid order to the write-success screen.
 */
package com.raltarex.mobilebus.activity.BusCard.recharge;

import static com.raltarex.mobilebus.activity.BusCard.BindBusCardActivityTest.await;
import static com.raltarex.mobilebus.activity.BusCard.BindBusCardActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import com.melsaro.sdk.SessionHelper;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.BusCard.BillCheck.BillCheck3Activity;
import com.raltarex.mobilebus.activity.BusCard.BindBusCardActivityTest;
import com.raltarex.mobilebus.common.BaseApp;
import com.raltarex.mobilebus.common.NfcCardService;
import com.raltarex.mobilebus.entity.yearcheck.BillCheckBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import stub.backend.CardApi;

@RunWith(RobolectricTestRunner.class)
public class NfcReadWriteActivityTest {

    /**
     * Puts the card cardNo on the reader: the screen gets the tag, and the card answers each APDU with
     * its number (BCD) and status 9000. The screen's card thread waits until the card answers.
     */
    public static void tap(ActivityController<NfcReadWriteActivity> screen, String cardNo) {
        // Released only after the reply is set, so the card thread cannot send a command to the
        // card before it has an answer.
        CountDownLatch placed = new CountDownLatch(1);
        // The screen's private executor, reached by reflection; the blocking task is queued before
        // the tag arrives.
        ExecutorService cardThread = ReflectionHelpers.getField(screen.get(), "executor");
        cardThread.execute(() -> {
            try {
                placed.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // Tag.createMockTag is hidden, so it is called by reflection with an id, a single tech
        // entry and one empty extras bundle.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[]{1, 2, 3, 4}), ClassParameter.from(int[].class, new int[]{3}),
                ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}), ClassParameter.from(long.class, 0L));
        // Delivers the tag as a tech-discovered intent, which is expected to set the static isoDep
        // that is read two lines below.
        screen.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        // Every two digits of the card number become one byte, with two bytes of status after
        // them; "4014000012345678" gives 0x40 0x14 0x00 0x00 0x12 0x34 0x56 0x78 0x90 0x00, ten
        // bytes in all.
        byte[] answer = new byte[cardNo.length() / 2 + 2];
        // An odd-length number would make the last substring run past the end and throw.
        for (int i = 0; i < cardNo.length(); i += 2) {
            answer[i / 2] = (byte) Integer.parseInt(cardNo.substring(i, i + 2), 16);
        }
        // Only the first status byte is set, because the last one is already 0 in a new array,
        // which makes the status 9000.
        answer[answer.length - 2] = (byte) 0x90;
        ((ShadowIsoDep) Shadow.extract(NfcReadWriteActivity.isoDep)).setTransceiveResponse(answer);
        placed.countDown();
    }

    /** Taps the card (a first tap only logs in to the card service) and returns the screen started next. */
    static Intent tapForNext(ActivityController<NfcReadWriteActivity> screen, String cardNo) throws Exception {
        // The login state is static, so once a test has logged in, later taps go straight to the
        // card operation.
        if (!NfcCardService.isLoggedIn()) {
            tap(screen, cardNo);
            await(NfcCardService::isLoggedIn);
        }
        tap(screen, cardNo);
        Intent[] next = new Intent[1];
        // The screen that comes next is started asynchronously, so it is polled for and kept in
        // the array.
        await(() -> (next[0] = shadowOf(screen.get()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void readingTheCardShowsItsNumberAndBalance() throws Exception {
        BindBusCardActivityTest.yearCheckLogin();
        ActivityController<NfcReadWriteActivity> screen = Robolectric.buildActivity(NfcReadWriteActivity.class).setup();
        Intent pay = tapForNext(screen, "4014000012345678");
        assertEquals(NfcPayActivity.class.getName(), pay.getComponent().getClassName());

        Activity payScreen = Robolectric.buildActivity(NfcPayActivity.class, pay).setup().get();
        assertEquals("4014000012345678", text(payScreen, R.id.nfc_pay_card_no));
        // The displayed balance comes from the stub backend's record for this card.
        assertEquals("12.50元", text(payScreen, R.id.nfc_pay_balance));
    }

    @Test
    public void paidRechargeIsWrittenToTheCard() throws Exception {
        String token = BindBusCardActivityTest.yearCheckLogin();
        String cardNo = "4015000011112222";
        // The balance is read before the write, so the increase can be checked afterwards.
        int balance = CardApi.card(cardNo).get("balance").getAsInt();
        String order = BusApiService.createOrder(token, cardNo, 1, 2000, 2).toBlocking().first().getData().getOrderNumber();
        // The order is marked paid directly in the backend, so no payment screen is needed.
        CardApi.markPaid(order);
        String[] month = new SimpleDateFormat("yyyy-MM").format(new Date()).split("-");
        BillCheckBean bill = null;
        // The loop keeps the last bill whose order number matches; if none matches, bill stays
        // null.
        for (BillCheckBean b : new SessionHelper().queryBillList(token, cardNo, month[0], month[1], 1).toBlocking().first().getData()) {
            bill = order.equals(b.getOrderNumber()) ? b : bill;
        }

        Activity detail = Robolectric.buildActivity(BillCheck3Activity.class,
                new Intent(BaseApp.getInstance(), BillCheck3Activity.class).putExtra("info", bill)).setup().get();
        // A paid order that has not been written yet shows this status on its detail screen.
        assertEquals("未写卡", text(detail, R.id.write_status));
        detail.findViewById(R.id.nfc_write).performClick();
        ActivityController<NfcReadWriteActivity> write = Robolectric.buildActivity(NfcReadWriteActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        // The write screen needs the same login-then-tap sequence as a read.
        Intent success = tapForNext(write, cardNo);
        assertEquals(NfcWriteSuccessActivity.class.getName(), success.getComponent().getClassName());
        // A completed write adds exactly the 2000 of the order to the backend balance.
        assertEquals(balance + 2000, CardApi.card(cardNo).get("balance").getAsInt());

        Activity done = Robolectric.buildActivity(NfcWriteSuccessActivity.class, success).setup().get();
        assertEquals(cardNo, text(done, R.id.write_success_card_no));
    }
}
