/*
 * Drives the share screen opened from the "me" tab. Sharing by SMS must start an ACTION_VIEW
 * intent of the SMS composer type, with a body built from the share.title, share.info and
 * share.url properties. Sharing to WeChat must show the desc_share_fail_for_not_install_wechat
 * toast.
 */
package com.raltarex.mobilebus.activity;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.meTab;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.open;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melsaro.sdk.HttpConfig;
import com.raltarex.mobilebus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Before
    public void setUp() {
        AccountManageActivityTest.prepare();
    }

    @Test
    public void smsShareOpensTheComposerWithTheLink() {
        meTab().get().findViewById(R.id.wode_wyfx).performClick();
        ShareActivity share = open(ShareActivity.class);

        share.findViewById(R.id.iv_sms).performClick();
        // getNextStartedActivity takes the oldest intent queued on the share activity, so the
        // composer intent must be the first one the SMS button starts.
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        // The expected body is rebuilt from the same HttpConfig properties, so the test follows
        // changes to those values. The order is: bracketed title, info, the detail label, then the
        // url.
        assertEquals("【" + HttpConfig.getProperty("share.title") + "】" + HttpConfig.getProperty("share.info")
                + "详情：" + HttpConfig.getProperty("share.url"), sms.getStringExtra("sms_body"));
    }

    @Test
    public void weChatShareTellsThatWeChatIsMissing() {
        meTab().get().findViewById(R.id.wode_wyfx).performClick();
        ShareActivity share = open(ShareActivity.class);

        share.findViewById(R.id.iv_wechat_session).performClick();
        String missing = share.getString(R.string.desc_share_fail_for_not_install_wechat);
        // The toast may appear only after queued work runs, so the test polls with waitUntil
        // instead of reading it once.
        waitUntil(() -> missing.equals(ShadowToast.getTextOfLatestToast()));
    }
}
