/*
 * Tests booking a rural bus trip, both through the screen and through SessionHelper directly.
 * Booking starts from the passenger home's first order. Submitting sends an order that CountryApi
 * records, so each test counts the recorded orders first and compares afterwards. The login and
 * agreement checks refuse before anything is recorded. The last test calls submitTravelOrder to
 * show that passenger count sets the price and an empty passenger list is refused.
 */
package com.raltarex.mobilebus.activity.countrybus.user;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.open;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.SessionHelper;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.AccountManageActivityTest;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.rural.TravelOrderParam;
import com.raltarex.mobilebus.entity.rural.TravelOrderResultBean;
import com.raltarex.mobilebus.entity.rural.VillagesOrderCustomersBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.backend.CountryApi;

@RunWith(RobolectricTestRunner.class)
public class CountryBusOrderActivityTest {

    @Before
    public void setUp() {
        AccountManageActivityTest.prepare();
    }

    /** The booking screen as the passenger home opens it (a tapped order). */
    private static Activity booking() {
        // Opens the passenger home and taps its first order.
        ListView orders = CountryBusHomeActivityTest.home().findViewById(R.id.listView);
        orders.getAdapter().getView(0, null, orders).performClick();
        return open(CountryBusOrderActivity.class);
    }

    @Test
    public void bookingCreatesUnpaidOrderThenTriesWechatPay() throws Exception {
        // A stored user id makes the booking go through as a logged-in user.
        PrefUtil.putString("userId", "10001");
        Activity booking = booking();
        // Orders recorded by earlier tests are counted so that only the new one is read.
        int before = CountryApi.orders().size();

        booking.findViewById(R.id.layoutAddCustomer).performClick();
        // Adding a passenger makes two rows in the passenger list.
        assertEquals(2, ((ListView) booking.findViewById(R.id.listViewCustomers)).getAdapter().getCount());
        // Drains earlier starts, so the check after submit sees only what the pay step starts.
        while (shadowOf(booking).getNextStartedActivity() != null) {
            // screens started before the booking
        }
        // The toast count is kept so the test can confirm no new toast follows the submit.
        int toasts = ShadowToast.shownToastCount();
        booking.findViewById(R.id.layoutSubmit).performClick();
        waitUntil(() -> CountryApi.orders().size() > before);
        Thread.sleep(300); // the answer reaches the screen just after the order is stored
        // Idling after the pause runs the answer's main-thread handling before the pay checks.
        ShadowLooper.idleMainLooper();

        // The new order sits at index before, the first one after those counted.
        JsonObject order = CountryApi.orders().get(before);
        assertEquals("10001", order.get("userId").getAsString());
        // the screen sends its one fixed passenger (buildOrderParam); fare from stop 1 to stop 2 is 2
        assertEquals(1, order.get("passengers").getAsInt());
        // The price is recorded as a string with two decimals.
        assertEquals("2.00", order.get("price").getAsString());
        assertEquals("UNPAID", order.get("status").getAsString());
        // WeChat is not installed: the pay request goes nowhere and no error is shown
        assertNull(shadowOf(booking).getNextStartedActivity());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void bookingWithoutLoginShowsRefusal() throws Exception {
        // An empty user id counts as logged out.
        PrefUtil.putString("userId", "");
        Activity booking = booking();
        int before = CountryApi.orders().size();

        booking.findViewById(R.id.layoutSubmit).performClick();
        // The refusal toast is awaited first, then the order count must be unchanged.
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, CountryApi.orders().size());
    }

    @Test
    public void bookingWithoutAgreementIsRefused() throws Exception {
        PrefUtil.putString("userId", "10001");
        Activity booking = booking();
        int before = CountryApi.orders().size();

        // One tap on the agreement box is enough to refuse, so it starts out checked and this tap
        // unchecks it.
        booking.findViewById(R.id.ivCheckbox).performClick();
        booking.findViewById(R.id.layoutSubmit).performClick();
        // A refused submit leaves nothing to poll for, so a fixed pause gives any request time to
        // be recorded before counting.
        Thread.sleep(300);
        assertEquals(before, CountryApi.orders().size());
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void priceCountsPassengersAndNoPassengerIsRefused() {
        TravelOrderParam param = new TravelOrderParam();
        param.setRecruitId(1);
        param.setStartViewSort(1);
        param.setEndViewSort(3);
        List<VillagesOrderCustomersBean> customers = new ArrayList<>();
        param.setVillagesOrderCustomers(customers);
        // Calls the session helper directly and blocks for its single answer, without the screen.
        BaseBusResult<TravelOrderResultBean> refused = new SessionHelper().submitTravelOrder("10001", param).toBlocking().single();
        assertEquals(400, refused.getCode());
        // With no passengers, the answer is code 400 with the message 请添加乘客.
        assertEquals("请添加乘客", refused.getMsg());

        customers.add(new VillagesOrderCustomersBean());
        customers.add(new VillagesOrderCustomersBean());
        BaseBusResult<TravelOrderResultBean> placed = new SessionHelper().submitTravelOrder("10001", param).toBlocking().single();
        assertEquals(200, placed.getCode());
        // A successful answer carries the app id used for payment.
        assertEquals("YOUR_WECHAT_APP_ID", placed.getData().getAppId());
        List<JsonObject> orders = CountryApi.orders();
        // Two passengers from stop 1 to stop 3 are charged 8.00 in all, 4.00 each.
        assertEquals("8.00", orders.get(orders.size() - 1).get("price").getAsString());
    }
}
