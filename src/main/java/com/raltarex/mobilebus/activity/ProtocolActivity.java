/*
 * Shows a titled page of HTML text taken from the "title" and "content" intent extras. The title
 * replaces the action bar's title only when it is non-empty. The content is parsed with
 * Html.fromHtml and set on the text view.
 */
package com.raltarex.mobilebus.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;

public class ProtocolActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.action_bar)
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setStatusBar(this, 0);
        setContentView(R.layout.activity_info);
        // Binding must follow setContentView, since the ids are looked up in the inflated layout.
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        if(!TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        }
        //html text
        tvInfo.setText(Html.fromHtml(content));
    }


}
