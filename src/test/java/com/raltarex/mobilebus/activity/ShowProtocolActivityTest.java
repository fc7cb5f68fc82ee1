/*
 * Opens the privacy policy from the about screen. It waits until the policy text has loaded, then
 * checks that the body contains an expected sentence and that the action bar shows the policy
 * title.
 */
package com.raltarex.mobilebus.activity;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.open;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.melsaro.sdk.SpUtils;
import com.raltarex.mobilebus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class ShowProtocolActivityTest {

    @Before
    public void setUp() {
        AccountManageActivityTest.prepare();
        // Stored in shared preferences before any activity is built, so both screens read
        // agree_pro as true when they are created.
        SpUtils.put(RuntimeEnvironment.getApplication(), "agree_pro", true);
    }

    @Test
    public void aboutUsShowsThePrivacyPolicy() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.protocol_layout).performClick();
        ShowProtocolActivity protocol = open(ShowProtocolActivity.class);

        TextView content = protocol.findViewById(R.id.tv_common_content);
        // The text arrives after the activity starts, so the test waits for non-empty content
        // before checking it. waitUntil fails the test if that never happens.
        waitUntil(() -> content.getText().length() > 0);
        assertTrue(content.getText().toString().contains("我们仅在提供服务所需的范围内收集"));
        assertEquals("隐私政策", ((TextView) protocol.findViewById(R.id.actionbar_title)).getText().toString());
    }
}
