/*
 * Shows the security settings screen: the signed-in user's name, phone and avatar from
 * preferences, this device's name, and entry rows for gesture password, fingerprint and device
 * management. ButterKnife binds the annotated fields and the click handler in onCreate after the
 * layout is set, and refreshView then fills them. refreshView is called only from onCreate, so
 * preference changes made later appear only when the activity is created again.
 */
package com.raltarex.mobilebus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.common.CircleImageView;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.FingerprintHelper;
import com.melsaro.sdk.PrefUtil;

public class SafeCenterActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.rl_shou_shi_pass)
    RelativeLayout rlShouShiPass;
    @BindView(R.id.rl_zhi_wen_pass)
    RelativeLayout rlZhiWenPass;
    @BindView(R.id.tv_phone_name)
    TextView tvPhoneName;
    @BindView(R.id.tv_phone_state)
    TextView tvPhoneState;
    @BindView(R.id.rl_device_manage)
    RelativeLayout rlDeviceManage;
    @BindView(R.id.rivHeadImage)
    CircleImageView rivHeadImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_center);
        // bind must follow setContentView so the annotated views exist when they are looked up.
        ButterKnife.bind(this);
        CommonUtils.setStatusBar(this, 0);

        refreshView();
    }

    private void refreshView() {
        // 验证指纹
        if (FingerprintHelper.isAvailable(this)) {
            rlZhiWenPass.setVisibility(View.VISIBLE);
        } else {
            rlZhiWenPass.setVisibility(View.GONE);
        }

        // 是否登录
        String loginState = PrefUtil.getString("loginState");
        // The user block is filled only when loginState is "on"; otherwise the layout's own text
        // stays.
        if (loginState != null && loginState.equals("on")) {
            String userName = PrefUtil.getString("userNickName");
            tvUserName.setText(userName);
            String userMail = PrefUtil.getString("phone");
            tvUserId.setText(userMail);
            // With no nickname saved, the name line falls back to the phone number, so both lines
            // then show the phone.
            if (userName == null || userName.isEmpty()) {
                tvUserName.setText(userMail);
            }
            String userHead = PrefUtil.getString("userHead");
            // Glide loads the avatar only when userHead is non-empty; otherwise the layout's
            // default image remains.
            if (!TextUtils.isEmpty(userHead)) {
                Glide.with(this)
                        .load(userHead)
                        .into(rivHeadImage);
            }
        }
        NetQueryUtil.queryHistoryDevice();
        String phoneName = CommonUtils.getPhoneName();
        tvPhoneName.setText(phoneName);
    }

    @OnClick({R.id.rl_shou_shi_pass, R.id.rl_zhi_wen_pass, R.id.rl_device_manage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_shou_shi_pass:
                // A non-empty gesture_pwd means a gesture is already set, so the row opens the
                // change screen; otherwise GestureLockActivity starts with cmd "set1" to create
                // one.
                String passwd = PrefUtil.getString("gesture_pwd");
                if (passwd != null && !passwd.isEmpty()) {
                    // 修改手势密码
                    CommonUtils.startActivity(this, GestureChangeActivity.class);
                } else {
                    Intent intent = new Intent(this, GestureLockActivity.class);
                    intent.putExtra("cmd", "set1");
                    startActivity(intent);
                }
                break;
            case R.id.rl_zhi_wen_pass:
                CommonUtils.startActivity(this, FingerPrintActivity.class);
                break;
            case R.id.rl_device_manage:
                CommonUtils.startActivity(this, DeviceManageActivity.class);
                break;
            default:
                break;
        }
    }
}
