/*
 * Checks the area picker's three wheels. Scrolling the province, city and district wheels and
 * confirming must hand a "province-city-district" string back to the account screen. Moving the
 * province wheel after the district wheel must reset the district to the new province's first city
 * and district. Both tests start from the state AccountManageActivityTest.prepare sets up. The
 * first test follows the path a user takes from the "me" tab.
 */
package com.raltarex.mobilebus.activity;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.login;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.meTab;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.raltarex.mobilebus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kankan.wheel.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
public class SelectUserCityActivityTest {

    @Before
    public void setUp() {
        AccountManageActivityTest.prepare();
    }

    @Test
    public void wheelsChooseTheProfileArea() {
        login("13900000404");
        // The profile header leads to the account screen only for a logged-in user, so login runs
        // first; open then builds the activity that this click started.
        meTab().get().findViewById(R.id.rl_head_team).performClick();
        AccountManageActivity account = open(AccountManageActivity.class);
        account.findViewById(R.id.tv_area).performClick();
        SelectUserCityActivity picker = open(SelectUserCityActivity.class);

        ((WheelView) picker.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.id_city)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.id_district)).setCurrentItem(1);
        picker.findViewById(R.id.tv_common_select_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are fed into the account screen by hand. The request intent only has to name the
        // picker class.
        shadowOf(account).receiveResult(new Intent(account, SelectUserCityActivity.class), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("四川省-绵阳市-游仙区", ((TextView) account.findViewById(R.id.tv_area)).getText().toString());
    }

    @Test
    public void aNewProvinceTakesItsOwnFirstDistrict() {
        // Built directly with no login, because this test only reads the "area" extra of the
        // result intent.
        SelectUserCityActivity picker = Robolectric.buildActivity(SelectUserCityActivity.class).setup().get();
        ((WheelView) picker.findViewById(R.id.id_district)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.id_province)).setCurrentItem(1);
        // The district wheel was set to 1 before the province changed. The expected text shows
        // that the district follows the new province's first city and district rather than keeping
        // index 1.
        picker.findViewById(R.id.tv_common_select_ok).performClick();

        assertEquals("四川省-成都市-锦江区", shadowOf(picker).getResultIntent().getStringExtra("area"));
    }
}
