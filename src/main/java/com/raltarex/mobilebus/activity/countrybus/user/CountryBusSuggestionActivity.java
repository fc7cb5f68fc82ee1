/*
 * Shows the passenger feedback screen with a text field, an image list and a submit button.
 * onCreate inflates the layout, wires the views and styles the status bar. Only the submit button
 * reports clicks to onClick.
 */
package com.raltarex.mobilebus.activity.countrybus.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;

/**
 * 乘客建议反馈
 */
public class CountryBusSuggestionActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView tvSubmit;

    /**
     * Needs setContentView to have run first. The content field and image list are fetched only
     * into locals.
     */
    private void initViews(){
        EditText edtContent = findViewById(R.id.edtContent);
        ListView lvImages = findViewById(R.id.lvImages);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_bus_suggestion);
        initViews();
        CommonUtils.setStatusBar(CountryBusSuggestionActivity.this, 0);
    }

    /**
     * Has a single case, for the submit button's tvSubmit id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvSubmit:
                break;
        }
    }
}
