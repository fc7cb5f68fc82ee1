/*
 * Offers a two-choice picker for where a new avatar should come from and returns the choice to the
 * caller. Tapping an option sets result code 100 with an int extra "result", 2 for the album and 1
 * for the camera, then finishes. A touch released above the option area closes the screen without
 * setting a result.
 */
package com.raltarex.mobilebus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.LogUtil;

public class SelectHeadImgActivity extends BaseActivity {
    public static final String TAG = "SelectHeadImgActivity";

    @BindView(com.raltarex.mobilebus.R.id.tvSelectFromAlbum)
    TextView tvSelectFromAlbum;
    @BindView(com.raltarex.mobilebus.R.id.tvTakePictures)
    TextView tvTakePictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.raltarex.mobilebus.R.layout.activity_select_head_img);
        // bind runs after setContentView so both option views exist when they are looked up.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.debug(TAG, "event.getAction() = " + event.getAction());
        if (MotionEvent.ACTION_UP == event.getAction()) {// 触摸按键抬起
            // The option area is the bottom 123 dp of the display: on a 1920-pixel-high screen
            // where that converts to 369 pixels, a release at y = 1000 closes the screen while one
            // at y = 1700 does not.
            if (event.getY() < getWindowManager().getDefaultDisplay().getHeight()
                    - CommonUtils.dp2px(this, 123.0F)) {// 触摸位置不在PopupWindow那一小块位置
                finish();
                overridePendingTransition(R.attr.dayModeBackGround,
                        R.attr.nightModeBackGround);
            }
            // Every ACTION_UP is consumed, whether or not it closed the screen.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * 从相册选择
     */
    @OnClick(com.raltarex.mobilebus.R.id.tvSelectFromAlbum)
    public void onTvSelectFromAlbumClicked() {
        LogUtil.debug(TAG, "select_from_album");
        Intent intent = new Intent();
        intent.putExtra("result", 2);
        // The caller tells the two options apart by the "result" extra, since both use result code
        // 100.
        setResult(100, intent);
        finish();
    }

    /**
     * 拍照
     */
    @OnClick(com.raltarex.mobilebus.R.id.tvTakePictures)
    public void onTvTakePicturesClicked() {
        LogUtil.debug(TAG, "take_pictures");
        Intent intent = new Intent();
        intent.putExtra("result", 1);
        setResult(100, intent);
        finish();
    }
}
