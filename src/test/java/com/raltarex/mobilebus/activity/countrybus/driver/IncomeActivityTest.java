/*
 * Tests how the income screen chooses its time range. The screen is reached from the temporary
 * work screen and shows six time options and five work rows. Only the sixth option opens a date
 * dialog, and setting start and end dates there then confirming writes the range into the action
 * text. Each click is followed by idling the main looper, so dialogs and text updates posted to it
 * have run before the checks.
 */
package com.raltarex.mobilebus.activity.countrybus.driver;

import static com.raltarex.mobilebus.activity.countrybus.driver.ImDriverActivityTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IncomeActivityTest {

    @Test
    public void customRangeIsChosenInTheDialog() {
        TemporaryWorkActivity work = Robolectric.buildActivity(TemporaryWorkActivity.class).setup().get();
        work.findViewById(R.id.layoutIncome).performClick();
        IncomeActivity income = follow(work, IncomeActivity.class);
        GridView times = income.findViewById(R.id.g_time);
        assertEquals(6, times.getAdapter().getCount());
        assertEquals(5, ((ListView) income.findViewById(R.id.work_list)).getAdapter().getCount());

        times.getAdapter().getView(1, null, times).performClick();
        ShadowLooper.idleMainLooper();
        // Option 1 is a preset range and opens no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Index 5, the last of six options, is the custom range.
        times.getAdapter().getView(5, null, times).performClick();
        ShadowLooper.idleMainLooper();
        // DatePicker months are zero-based, so the month 7 set next is shown as 08 in the range
        // text.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_start)).updateDate(2020, 7, 1);
        ((DatePicker) dialog.findViewById(R.id.dp_end)).updateDate(2020, 7, 31);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The range reads start-end, with slashes and two-digit months and days.
        assertEquals("查询时间 (2020/08/01-2020/08/31)", ((TextView) income.findViewById(R.id.tv_action)).getText().toString());
    }
}
