/*
 * Opens the more-kinds grid from the mall tab built by MallGoodsInfoActivityTest.mallTab, checks
 * that it holds twenty kinds, and taps one to check the toast that names it.
 */
package com.raltarex.mobilebus.activity.mall;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.open;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.AccountManageActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MallMoreKindsActivityTest {

    @Before
    public void setUp() {
        AccountManageActivityTest.prepare();
    }

    @Test
    public void tappedKindIsNamed() {
        MallGoodsInfoActivityTest.mallTab().findViewById(R.id.tv_mall_more_kinds).performClick();
        Activity kinds = open(MallMoreKindsActivity.class);
        GridView grid = kinds.findViewById(R.id.gv_content);
        assertEquals(20, grid.getAdapter().getCount());

        // The view passed is a freshly built row for position 5, and the id is also 5. The looper
        // is then idled so the toast exists before ShadowToast reads the latest one.
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        ShadowLooper.idleMainLooper();
        assertEquals("农产品", ShadowToast.getTextOfLatestToast());
    }
}
