/*
 * Displays a screen whose only dynamic content is a tip text built from an HTML string resource.
 */
package com.raltarex.mobilebus.activity.pay;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;

public class BindCardP4Activity extends BaseActivity {
    private TextView tipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card_p4);
        CommonUtils.setStatusBar(this, 0);
        tipText = findViewById(R.id.tv_tip3);

        // Html.fromHtml renders the resource's markup as styled text, so its tags appear as
        // formatting instead of raw characters.
        tipText.setText(Html.fromHtml(getString(2131755096)));
    }
}
