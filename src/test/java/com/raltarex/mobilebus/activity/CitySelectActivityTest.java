package com.raltarex.mobilebus.activity;

import static com.raltarex.mobilebus.activity.StartUpAcyivityTest.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.melsaro.sdk.PrefUtil;
import com.raltarex.mobilebus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CitySelectActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
    }

    @Test
    public void choosingADistrictStoresIt() {
        // opened by the home tab's area
        CitySelectActivity select = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        ListView list = select.findViewById(R.id.lv_cityList);
        waitUntil(() -> list.getAdapter().getCount() > 0);

        int row = 0;
        while (!"江北区".equals(((com.melsaro.sdk.in.b) list.getAdapter().getItem(row)).c())) {
            row++;
        }
        list.getAdapter().getView(row, null, list).performClick();
        waitUntil(select::isFinishing);

        assertEquals("江北区", PrefUtil.getString("area_district"));
        assertEquals("重庆市", PrefUtil.getString("area_city"));
        assertEquals("500105", PrefUtil.getDistrictCode("江北区"));
    }
}
