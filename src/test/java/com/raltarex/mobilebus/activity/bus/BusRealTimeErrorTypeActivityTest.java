package com.raltarex.mobilebus.activity.bus;

import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.clickRow;
import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.bus.SelectLineDetailsData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.BusApi;

@RunWith(RobolectricTestRunner.class)
public class BusRealTimeErrorTypeActivityTest {

    /**
     * Built fresh before each test by openFromLine101.
     */
    private BusRealTimeErrorTypeActivity report;

    @Before
    public void openFromLine101() {
        BusRealTimeActivityTest.userAtDaLiTang();
        SelectLineDetailsData line = new SelectLineDetailsData();
        line.setId(101);
        line.setName("101路");
        line.setUpDown(1);
        // what BusRealTimeActivity sends from its error button
        Intent intent = new Intent().putExtra("lineInfo", new Gson().toJson(line)).putExtra("siteId", 3).putExtra("siteName", "大礼堂");
        report = Robolectric.buildActivity(BusRealTimeErrorTypeActivity.class, intent).setup().get();
    }

    @Test
    public void wrongLineInfoIsReported() throws Exception {
        // Counting first lets the test find its own report at index before.
        int before = BusApi.stored("rx.reportInfoAdd").size();
        clickRow(report.findViewById(R.id.lv_error_types), "票价有误");
        ((EditText) report.findViewById(R.id.et_error_details)).setText("实际票价是2元");
        report.findViewById(R.id.tv_error_submit).performClick();
        // Waiting until the screen finishes gives the submit time to reach the stub backend before
        // the stored reports are read.
        waitFor(report::isFinishing);

        List<JsonObject> stored = BusApi.stored("rx.reportInfoAdd");
        assertEquals(before + 1, stored.size());
        JsonObject sent = stored.get(before);
        assertEquals("票价有误", sent.get("errorType").getAsString());
        // lineId comes from the JSON line info and siteName from its own extra, so both parts of
        // the intent are checked.
        assertEquals(101, sent.get("lineId").getAsInt());
        assertEquals("大礼堂", sent.get("siteName").getAsString());
        assertEquals("提交成功，感谢反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportWithoutTypeIsRefused() {
        int before = BusApi.stored("rx.reportInfoAdd").size();
        // No error type has been tapped. The refusal toast is there at once without waiting, and
        // the stored count stays the same.
        report.findViewById(R.id.tv_error_submit).performClick();
        assertEquals("请选择错误类型", ShadowToast.getTextOfLatestToast());
        assertEquals(before, BusApi.stored("rx.reportInfoAdd").size());
    }
}
