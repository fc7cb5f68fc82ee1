/*
 * Checks QRHelpActivity's two lists: category views inside the first child of lv_cates, and
 * article rows in lv_helps read through PayCenterActivityTest.rows. Once both have loaded, the
 * first category's two articles are shown. Clicking the second category replaces them with its
 * three.
 */
package com.raltarex.mobilebus.activity.QrCode;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static com.raltarex.mobilebus.activity.pay.PayCenterActivityTest.rows;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.AdapterView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.pay.PayCenterActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QRHelpActivityTest {

    @Before
    public void setUp() {
        PayCenterActivityTest.startBackend();
    }

    @Test
    public void listsTheCategoriesAndSwitchesTheirArticles() {
        QRHelpActivity screen = Robolectric.buildActivity(QRHelpActivity.class).setup().get();
        // The categories are the children of lv_cates's first child, so lv_cates must hold one
        // wrapping container, which the count check below relies on.
        ViewGroup cates = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.lv_cates)).getChildAt(0);
        AdapterView<?> arts = screen.findViewById(R.id.lv_helps);
        waitUntil(() -> cates.getChildCount() == 2 && rows(arts).size() == 2);
        assertEquals(Arrays.asList("如何使用乘车码", "乘车码无法显示"), rows(arts));

        // The second category's articles arrive later, so their count is polled before the first
        // title is checked.
        cates.getChildAt(1).performClick();
        waitUntil(() -> rows(arts).size() == 3);
        assertEquals("扣款失败怎么办", rows(arts).get(0));
    }
}
