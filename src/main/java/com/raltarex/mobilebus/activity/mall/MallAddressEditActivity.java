/*
 * Shows the form for editing one receiving address. onCreate inflates the layout and sets the
 * status bar, then setupViews looks up the name, phone, address and detail inputs, a checkbox, and
 * three action texts, and attaches tap listeners to the action texts. Tapping the delete text
 * opens a yes/no confirmation dialog through the support fragment manager.
 */
package com.raltarex.mobilebus.activity.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.raltarex.mobilebus.R;

import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.YesOrNoDialog;
import com.melsaro.sdk.SafeClickListener;

public class MallAddressEditActivity extends BaseFragmentActivity {

    private TextView saveTextView;
    private TextView cancelTextView;
    private TextView deleteTextView;

    private void setupViews() {
        bindViewsAndListeners();
    }

    /**
     * The form inputs and checkbox are local variables, so no other method can read them. Only the
     * three action texts are stored as fields.
     */
    private void bindViewsAndListeners() {
        EditText nameEditText = findViewById(2131296566);
        EditText phoneEditText = findViewById(2131296570);
        saveTextView = findViewById(2131297880);
        EditText addressEditText = findViewById(2131296543);
        EditText addressDetailEditText = findViewById(2131296571);
        CheckBox checkBox = findViewById(2131296445);
        cancelTextView = findViewById(2131298175);
        deleteTextView = findViewById(2131297939);


        saveTextView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
            }
        });

        cancelTextView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
            }
        });

        deleteTextView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                showDeleteConfirmDialog();
            }
        });
    }

    /**
     * Builds the dialog with its question and answer listener, then shows it with the activity's
     * support fragment manager under the tag "YesOrNoDialog".
     */
    private void showDeleteConfirmDialog() {
        new YesOrNoDialog()
                .setQuestion("确认删除该收货地址？")
                .setListener(new YesOrNoDialog.OnAnswerListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .show(getSupportFragmentManager(), "YesOrNoDialog");

    }

    /**
     * setContentView must come before setupViews, because findViewById returns null for every id
     * until the layout is inflated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_address_edit);

        CommonUtils.setStatusBar(MallAddressEditActivity.this, 0);
        setupViews();
    }
}
