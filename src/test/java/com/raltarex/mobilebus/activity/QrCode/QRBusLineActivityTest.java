/*
 * Checks that QRBusLineActivity loads its lines and filters them by the text typed into the search
 * box. Rows are read as strings through PayCenterActivityTest.rows, and there are three groups
 * after load. Typing narrows them with no further wait: a city name keeps only that city, and a
 * line number keeps the matching line under its city.
 */
package com.raltarex.mobilebus.activity.QrCode;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static com.raltarex.mobilebus.activity.pay.PayCenterActivityTest.rows;
import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;
import android.widget.EditText;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.pay.PayCenterActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class QRBusLineActivityTest {

    @Before
    public void setUp() {
        PayCenterActivityTest.startBackend();
    }

    @Test
    public void filtersTheLinesByCity() {
        QRBusLineActivity screen = Robolectric.buildActivity(QRBusLineActivity.class).setup().get();
        AdapterView<?> lines = screen.findViewById(R.id.lv_lines);
        waitUntil(() -> rows(lines).size() == 3);
        // Each row reads a name and a count joined by " | ", in the order loaded.
        assertEquals(Arrays.asList("重庆市 | 3", "成都市 | 2", "万州区 | 1"), rows(lines));

        ((EditText) screen.findViewById(R.id.et_search)).setText("成都");
        // No wait is used here, so the filter must already apply by the time setText returns.
        assertEquals(Collections.singletonList("成都市 | 2"), rows(lines));
        ((EditText) screen.findViewById(R.id.et_search)).setText("118");
        assertEquals(Collections.singletonList("重庆市 | 118路  南坪 - 解放碑 | 1"), rows(lines));
    }
}
