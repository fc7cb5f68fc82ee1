/*
 * Shows a fingerprint on/off setting and lets the user toggle it. The setting is stored in
 * preferences under "fingerprint" as "OPEN" or "CLOSE". onCreate reads the stored value to choose
 * the icons and set isOpen. A tap on the switch while off launches FingerprintCheckActivity with
 * request code 1, and only a RESULT_OK return turns the setting on. A tap while on turns it off at
 * once.
 */
package com.raltarex.mobilebus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.LogUtil;
import com.melsaro.sdk.PrefUtil;

public class FingerPrintActivity extends BaseFragmentActivity {
    private static final String TAG = FingerPrintActivity.class.getSimpleName();

    @BindView(R.id.iv_fingerprint)
    ImageView ivFingerprint;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.iv_open_close)
    ImageView ivOpenClose;

    /**
     * Mirrors the stored preference so the click handler knows which branch to take; set in
     * onCreate and setFingerprintOpen.
     */
    private boolean isOpen = false;

    /**
     * Changes both icons, the preference and isOpen together so they stay in step; onCreate sets
     * the same icons and field but writes nothing.
     */
    private void setFingerprintOpen(boolean open) {
        if (open) {
            ivFingerprint.setImageDrawable(getResources().getDrawable(R.drawable.fingerprint_open));
            ivOpenClose.setImageDrawable(getResources().getDrawable(R.drawable.open));
            PrefUtil.putString("fingerprint", "OPEN");
            isOpen = true;
        } else {
            ivFingerprint.setImageDrawable(getResources().getDrawable(R.drawable.fingerprint_close));
            ivOpenClose.setImageDrawable(getResources().getDrawable(R.drawable.close));
            PrefUtil.putString("fingerprint", "CLOSE");
            isOpen = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one passed in onViewClicked; a cancelled or failed check
        // returns without RESULT_OK, and the setting stays off.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                setFingerprintOpen(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint);
        ButterKnife.bind(this);
        CommonUtils.setStatusBar(this, 0);

        // Any stored value other than "OPEN", including none at all, is treated as off.
        if ("OPEN".equals(PrefUtil.getString("fingerprint"))) {
            ivFingerprint.setImageDrawable(getResources().getDrawable(R.drawable.fingerprint_open));
            ivOpenClose.setImageDrawable(getResources().getDrawable(R.drawable.open));
            isOpen = true;
        } else {
            ivFingerprint.setImageDrawable(getResources().getDrawable(R.drawable.fingerprint_close));
            ivOpenClose.setImageDrawable(getResources().getDrawable(R.drawable.close));
            isOpen = false;
        }
    }


    /**
     * Clicks on the fingerprint icon and protocol text also arrive here, but only the toggle icon
     * has a case, so those clicks do nothing.
     */
    @OnClick({R.id.iv_fingerprint, R.id.tv_protocol, R.id.iv_open_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_open_close:
                LogUtil.debug(TAG, "iv_open_close：isOpen=" + isOpen);
                // Turning the setting on needs a passed fingerprint check first; turning it off
                // does not.
                if (!isOpen) {
                    startActivityForResult(new Intent(this, FingerprintCheckActivity.class), 1);
                } else {
                    setFingerprintOpen(!isOpen);
                }
                break;
        }
    }
}
