/*
 * Drives the mall flow through the real MainActivity under Robolectric. mallTab opens the mall tab
 * and a tap on the first goods row leads to the goods page. From there the test walks through
 * cart, order, address list, address editor, pay screen and pay result, checking adapter rows
 * through rowText. Each step clicks a view and then picks up the next screen with open, so the
 * steps must run in the order shown. prepare runs before every test, and mallTab and rowText are
 * package-visible so the other mall tests can reuse them.
 */
package com.raltarex.mobilebus.activity.mall;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.open;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.AccountManageActivityTest;
import com.raltarex.mobilebus.activity.mainview.MainActivity;
import com.raltarex.mobilebus.activity.mainview.MainActivityTest;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The mall chain from the mall tab: goods page, cart, order, addresses, pay.
 */
@RunWith(RobolectricTestRunner.class)
public class MallGoodsInfoActivityTest {

    /** MainActivity showing the mall tab. */
    static MainActivity mallTab() {
        MainActivity main = MainActivityTest.launch();
        // Clicking the tab button swaps the mall content in, and the helper returns only once
        // lv_mall_goods can be found, so callers may look it up at once.
        main.findViewById(R.id.btn_shangcheng).performClick();
        waitUntil(() -> main.findViewById(R.id.lv_mall_goods) != null);
        return main;
    }

    static String rowText(ListView list, int position, int textId) {
        // Builds a fresh row from the adapter with no convertView, so the text comes from the
        // adapter's data for that position and not from what is laid out on screen. textId must
        // name a TextView in the row layout or the cast fails.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    private static MallGoodsInfoActivity goodsPage() {
        AdapterView<?> goods = mallTab().findViewById(R.id.lv_mall_goods);
        // performItemClick with a null view and id 0 still fires the item listener for position 0,
        // the first goods row. The goods page it starts is then picked up with open.
        goods.performItemClick(null, 0, 0);
        return open(MallGoodsInfoActivity.class);
    }

    @Before
    public void setUp() {
        AccountManageActivityTest.prepare();
    }

    @Test
    public void goodsPageShowsItsBannerAndPictures() {
        Activity goods = goodsPage();

        Banner banner = goods.findViewById(R.id.id_7f090068);
        // The banner is expected to report five pictures through getRealCount, the count without
        // extra looping pages, and the picture list below it also holds five rows.
        assertEquals(5, banner.getAdapter().getRealCount());
        assertEquals(5, ((ListView) goods.findViewById(R.id.id_7f090394)).getAdapter().getCount());
    }

    @Test
    public void checkoutLeadsToOrderAddressesAndCountingPayScreen() {
        // This goods page view leads to the cart, which holds three rows; rows 0 and 1 are checked
        // for name and price.
        goodsPage().findViewById(R.id.id_7f090371).performClick();
        Activity cart = open(MallShoppingCartActivity.class);
        ListView cartList = cart.findViewById(R.id.id_7f090392);
        assertEquals(3, cartList.getAdapter().getCount());
        assertEquals("有机大米 5kg", rowText(cartList, 0, R.id.tv_goods_name));
        assertEquals("￥36.00", rowText(cartList, 1, R.id.tv_goods_price));

        // The cart's view opens the order screen, whose goods list repeats the cart, so row 2
        // carries the third goods name.
        cart.findViewById(R.id.id_7f09079f).performClick();
        Activity order = open(MallSubmitOrderActivity.class);
        assertEquals("红心猕猴桃 12个", rowText(order.findViewById(R.id.list_goods), 2, R.id.tv_goods_name));

        // The order has no address yet, so its empty-address row is what opens the address list of
        // three entries.
        order.findViewById(R.id.rl_address_empty).performClick();
        Activity addresses = open(MallAddressListActivity.class);
        ListView addressList = addresses.findViewById(R.id.id_7f09038a);
        assertEquals(3, addressList.getAdapter().getCount());
        assertEquals("18812345678", rowText(addressList, 0, R.id.tv_address_phone));

        // Clicking the built row view for position 1 opens the address editor, whose delete view
        // raises a confirm dialog.
        addressList.getAdapter().getView(1, null, addressList).performClick();
        Activity editor = open(MallAddressEditActivity.class);
        editor.findViewById(R.id.id_7f090693).performClick();
        // Idling the main looper runs posted work, so the dialog is showing before
        // getLatestAlertDialog reads it.
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        assertEquals("确认删除该收货地址？", shadowOf(confirm).getMessage().toString());

        // The order activity is still held from before, so its submit button can be clicked after
        // the address screens opened on top of it.
        order.findViewById(R.id.tv_submit_btn).performClick();
        Activity pay = open(MallPayActivity.class);
        // Moving the main looper clock on one second lets the pay screen's countdown tick. The
        // remaining-time text must then begin with "59:", and the text itself is the failure
        // message.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String left = ((TextView) pay.findViewById(R.id.id_7f09068e)).getText().toString();
        assertTrue(left, left.startsWith("59:"));

        // This pay screen view ends on the result screen, which must show the le_fail_pay string.
        pay.findViewById(R.id.id_7f09077f).performClick();
        Activity result = open(MallPayResultActivity.class);
        assertEquals(result.getString(R.string.le_fail_pay), ((TextView) result.findViewById(R.id.id_7f0906aa)).getText().toString());
    }
}
