/*
 * Checks the search screen's fragment swap, starting from search opened on the mall tab. At first
 * the container holds the hot-keyword fragment. Tapping a hot keyword must replace it with the
 * result fragment, copy the keyword into the search box and list its single match. shown reads
 * whichever fragment currently sits in the container view.
 */
package com.raltarex.mobilebus.activity.mall;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.melsaro.sdk.MallSearchHotFragment;
import com.melsaro.sdk.MallSearchResultFragment;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.AccountManageActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MallSearchActivityTest {

    @Before
    public void setUp() {
        AccountManageActivityTest.prepare();
    }

    @Test
    public void tappingHotKeywordSwitchesToResults() {
        MallGoodsInfoActivityTest.mallTab().findViewById(R.id.tv_mall_search).performClick();
        MallSearchActivity search = open(MallSearchActivity.class);
        // Fragment transactions are committed through the main looper, so it is idled before the
        // container is checked, and again after the tap.
        ShadowLooper.idleMainLooper();
        assertTrue(shown(search) instanceof MallSearchHotFragment);

        ListView hot = search.findViewById(R.id.lv_hot);
        // Position 1 is the second hot keyword. Its text then appears in the search box and at the
        // start of the only result row, which the result adapter returns as a plain string.
        hot.performItemClick(hot.getAdapter().getView(1, null, hot), 1, 1);
        ShadowLooper.idleMainLooper();

        assertTrue(shown(search) instanceof MallSearchResultFragment);
        assertEquals("土鸡蛋 30枚", ((EditText) search.findViewById(R.id.id_7f090140)).getText().toString());
        ListView results = search.findViewById(R.id.lv_result);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("土鸡蛋 30枚  ￥36.00", results.getAdapter().getItem(0));
    }

    /**
     * findFragmentById gives the fragment in that container, or null if there is none, in which
     * case both instanceof checks fail.
     */
    private static Fragment shown(MallSearchActivity search) {
        return search.getSupportFragmentManager().findFragmentById(R.id.id_7f09015c);
    }
}
