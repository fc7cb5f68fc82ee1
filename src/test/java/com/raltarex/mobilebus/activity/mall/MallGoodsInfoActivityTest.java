package com.raltarex.mobilebus.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The mall chain, entered with the Intent the mall tab sends: goods page, cart, order, addresses, pay.
 */
@RunWith(RobolectricTestRunner.class)
public class MallGoodsInfoActivityTest {

    /** Starts the screen the given activity asked for, the way Android would. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity started = Robolectric.buildActivity(classOf(next), next).setup().get();
        ShadowLooper.idleMainLooper();
        return started;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String rowText(ListView list, int position, int textId) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    @Test
    public void goodsPageShowsItsBannerAndPictures() {
        Activity goods = Robolectric.buildActivity(MallGoodsInfoActivity.class).setup().get();

        Banner banner = goods.findViewById(R.id.id_7f090068);
        assertEquals(5, banner.getAdapter().getRealCount());
        assertEquals(5, ((ListView) goods.findViewById(R.id.id_7f090394)).getAdapter().getCount());
    }

    @Test
    public void checkoutLeadsToOrderAddressesAndCountingPayScreen() {
        Activity goods = Robolectric.buildActivity(MallGoodsInfoActivity.class).setup().get();
        goods.findViewById(R.id.id_7f090371).performClick();
        Activity cart = follow(goods);
        ListView cartList = cart.findViewById(R.id.id_7f090392);
        assertEquals(3, cartList.getAdapter().getCount());
        assertEquals("有机大米 5kg", rowText(cartList, 0, R.id.tv_goods_name));
        assertEquals("￥36.00", rowText(cartList, 1, R.id.tv_goods_price));

        cart.findViewById(R.id.id_7f09079f).performClick();
        Activity order = follow(cart);
        ListView orderGoods = order.findViewById(R.id.list_goods);
        assertEquals("红心猕猴桃 12个", rowText(orderGoods, 2, R.id.tv_goods_name));

        order.findViewById(R.id.rl_address_empty).performClick();
        Activity addresses = follow(order);
        ListView addressList = addresses.findViewById(R.id.id_7f09038a);
        assertEquals(3, addressList.getAdapter().getCount());
        assertEquals("18812345678", rowText(addressList, 0, R.id.tv_address_phone));

        order.findViewById(R.id.tv_submit_btn).performClick();
        Activity pay = follow(order);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        String left = ((TextView) pay.findViewById(R.id.id_7f09068e)).getText().toString();
        assertTrue(left, left.startsWith("59:"));

        pay.findViewById(R.id.id_7f09077f).performClick();
        Activity result = follow(pay);
        assertEquals(result.getString(R.string.le_fail_pay), ((TextView) result.findViewById(R.id.id_7f0906aa)).getText().toString());
    }
}
