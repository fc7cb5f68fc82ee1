/*
 * In normal mode it hides the verification block and shows the lock switch, which flips the
 * "gesture_is_open" preference between "Y" and "N". In "forgot" mode it hides the switch and
 * change rows, and shows the ID-number field only when "certAuth" is "AUTH_OK". Submitting then
 * requires the SMS code, checks the ID number on the server when that field is shown, logs in by
 * SMS and opens GestureLockActivity in "forgot" mode. Network answers come through Result, which
 * moves success handling onto the UI thread.
 */
package com.raltarex.mobilebus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.melsaro.sdk.NetCallback;
import com.melsaro.sdk.PrefUtil;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.core.utils.CommonUtils;

/**
 * Gesture password settings: the lock on or off and "change gesture" (from SafeCenterActivity), or,
 * with the "cmd" extra "forgot", logging in again by SMS code (and ID number when the user is
 * certified) before drawing a new gesture.
 */
public class GestureChangeActivity extends BaseFragmentActivity {

    TextView tvLine;
    TextView tvAccount;
    EditText etCheckNum;
    Button btnGetCheckNum;
    Button btnTijiao;
    EditText etIdNum;
    RelativeLayout layoutIdNum;
    ImageView mIvOpenClose;
    LinearLayout mLayoutItemOpen;
    LinearLayout mLayoutGestureChange;

    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_change);
        ButterKnife.bind(this);
        CommonUtils.setStatusBar(this, 0);
        ((ActionBar) findViewById(R.id.action_bar)).setTitle(getString(R.string.gesture_pwd_title));

        // Read once and reused for the display, for sending the SMS and for the SMS login.
        phone = PrefUtil.getString("phone");
        tvAccount.setText(phone);
        if ("forgot".equals(getIntent().getStringExtra("cmd"))) {
            mLayoutItemOpen.setVisibility(View.GONE);
            tvLine.setVisibility(View.GONE);
            mLayoutGestureChange.setVisibility(View.GONE);
            // This visibility is the state that submit reads later to decide whether the ID check
            // runs before login.
            layoutIdNum.setVisibility("AUTH_OK".equals(PrefUtil.getString("certAuth")) ? View.VISIBLE : View.GONE);
        } else {
            findViewById(R.id.layout_verify).setVisibility(View.GONE);
            // Any stored value other than "Y", including none, shows the lock as off.
            showOpen("Y".equals(PrefUtil.getString("gesture_is_open")));
        }
    }

    private void showOpen(boolean open) {
        mIvOpenClose.setImageResource(open ? R.drawable.open : R.drawable.close);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_open_close:
                // Toggles from the stored preference, not from the icon: any value other than "Y"
                // becomes "Y", and "Y" becomes "N".
                boolean open = !"Y".equals(PrefUtil.getString("gesture_is_open"));
                PrefUtil.putString("gesture_is_open", open ? "Y" : "N");
                showOpen(open);
                break;
            case R.id.layout_gesture_change:
                Intent intent = new Intent(this, GestureLockActivity.class);
                intent.putExtra("cmd", "change");
                startActivity(intent);
                break;
            case R.id.btn_get_check_num:
                // The code is sent to the stored phone together with the device's IP address. Only
                // success shows the sent toast.
                NetQueryUtil.sendSms(phone, CommonUtils.getIpAddress(this), new Result<String>() {
                    @Override
                    void done(String result) {
                        showToast(getString(R.string.gesture_code_sent));
                    }
                });
                break;
            case R.id.btn_tijiao:
                // An empty code stops here. Otherwise the ID row's visibility, set in onCreate,
                // decides whether the ID check comes first.
                if (TextUtils.isEmpty(etCheckNum.getText())) {
                    showToast(getString(R.string.gesture_input_code));
                } else if (layoutIdNum.getVisibility() == View.VISIBLE) {
                    NetQueryUtil.validateIdcard(etIdNum.getText().toString(), new Result<Boolean>() {
                        @Override
                        void done(Boolean valid) {
                            if (valid) {
                                login();
                            } else {
                                showToast(getString(R.string.gesture_id_wrong));
                            }
                        }
                    });
                } else {
                    login();
                }
                break;
        }
    }

    /** Logs in again with the SMS code, then a new gesture is drawn. */
    private void login() {
        NetQueryUtil.loginWithSms(phone, etCheckNum.getText().toString(), new Result<JsonObject>() {
            @Override
            void done(JsonObject result) {
                // The login state is marked "on" before GestureLockActivity opens. Finishing here
                // keeps Back from returning to this form.
                PrefUtil.putString("loginState", "on");
                Intent intent = new Intent(GestureChangeActivity.this, GestureLockActivity.class);
                intent.putExtra("cmd", "forgot");
                startActivity(intent);
                finish();
            }
        });
    }

    /** A request's answer on the main thread; errors are shown as a message. */
    private abstract class Result<T> implements NetCallback<T> {
        abstract void done(T result);

        /**
         * Only success is posted to the UI thread. onError and onFailure call showToast on
         * whichever thread NetCallback reports from.
         */
        @Override
        public void onSuccess(final T result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    done(result);
                }
            });
        }

        @Override
        public void onError(String error) {
            showToast(error);
        }

        @Override
        public void onFailure(String error) {
            showToast(error);
        }
    }
}
