package com.raltarex.mobilebus.activity.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;

import com.raltarex.mobilebus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MallMoreKindsActivityTest {

    @Test
    public void tappedKindIsNamed() {
        Activity kinds = Robolectric.buildActivity(MallMoreKindsActivity.class).setup().get();
        GridView grid = kinds.findViewById(R.id.gv_content);
        assertEquals(20, grid.getAdapter().getCount());

        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        ShadowLooper.idleMainLooper();
        assertEquals("农产品", ShadowToast.getTextOfLatestToast());
    }
}
