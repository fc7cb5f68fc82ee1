/*
 * One gesture screen serves several flows, chosen by the "cmd" extra. "set1" records a new pattern
 * and "set2" confirms it against the "pwd" extra. "check" compares against the stored
 * "gesture_pwd" preference at login, while "change" and "forgot" save whatever pattern is drawn.
 * The view group reports each selected block, resets, completion and match results through one
 * listener, and the selected block numbers are joined into a string when a gesture finishes. A
 * "set1" screen starts a second instance with "set2" and request code 2. On a match that child
 * saves the preference and returns RESULT_OK, which also finishes the first screen; a cancel sends
 * the first screen back to "set1".
 */
package com.raltarex.mobilebus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.mainview.MainActivity;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.view.GestureLockView.GestureLockViewGroup;
import com.melsaro.sdk.ArrayUtil;
import com.melsaro.sdk.LogUtil;
import com.melsaro.sdk.PrefUtil;

import java.util.ArrayList;
import java.util.List;

public class GestureLockActivity extends BaseFragmentActivity {
    private static final String TAG = GestureLockActivity.class.getSimpleName();

    TextView tvTitle, tvCheckHint, tvHeader, tvCancel, tvLogin, tvForgotPassword;
    Activity activity = this;
    private GestureLockViewGroup gestureView;
    /**
     * Holds each selected block number as a string, in drawing order; cleared on reset and after a
     * pattern that is too short.
     */
    List<String> selectedBlocks = new ArrayList<>();
    private String cmd = "";
    /**
     * Assigned only in "set2" (from the intent) and "check" (from preferences); in "set2" this
     * value is saved once the second drawing matches.
     */
    private String pwd;

    private void initGestureLock() {

        gestureView = findViewById(R.id.gestureLockView_group);
        // A null or unknown cmd matches no branch below, so no title change and no answer are set.
        cmd = getIntent().getStringExtra("cmd");
        LogUtil.debug(TAG, "cmd=" + cmd);
        if ("change".equals(cmd) || "forgot".equals(cmd)) {
            tvTitle.setText(getString(R.string.gesture_check_change));
        } else if ("set1".equals(cmd)) {
            tvTitle.setText(getString(R.string.gesture_lock));
            tvCancel.setVisibility(View.VISIBLE);
        } else if ("set2".equals(cmd)) {
            tvTitle.setText(getString(R.string.gesture_lock));
            //string 转 int[]
            pwd = getIntent().getStringExtra("pwd");
            int[] ints = ArrayUtil.stringToIntArray(pwd);
            // The view group compares later drawings with this answer, so in "set2" the match flag
            // in onGestureEvent means both drawings agree.
            gestureView.setAnswer(ints);
        } else if ("check".equals(cmd)) {
            tvCheckHint.setVisibility(View.INVISIBLE);
            tvLogin.setVisibility(View.VISIBLE);
            tvForgotPassword.setVisibility(View.VISIBLE);
            tvTitle.setText(getString(R.string.gesture_login));
            //string 转 int[]
            pwd = PrefUtil.getString("gesture_pwd");
            int[] ints = ArrayUtil.stringToIntArray(pwd);
            gestureView.setAnswer(ints);
        }

        // The same allowance is restored after a too-short pattern and after a cancelled
        // confirmation, so each new attempt starts equal.
        gestureView.setUnMatchExceedBoundary(1); // 剩余机会

        gestureView.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void onGestureEvent(boolean b) {//密码匹配结果 ,连续完成手势

                // Match results are acted on only in "set2" and "check"; in the other modes this
                // callback does nothing.
                if ("set2".equals(cmd)) {//二次验证
                    if (b) {
                        LogUtil.debug(TAG, "cmd=" + cmd);
                        // pwd still holds the first drawing, which the second drawing just
                        // matched, so that pattern is what gets stored.
                        PrefUtil.putString("gesture_pwd", pwd);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        LogUtil.debug(TAG, "cmd=" + cmd + ","+getString(R.string.gesture_not_same));
                        CommonUtils.showToast(activity,getString(R.string.gesture_not_same));
                    }
                }
                if ("check".equals(cmd)) {//登录时 手势验证
                    if (b) {
                        LogUtil.debug(TAG, "cmd=" + cmd);
                        CommonUtils.launchActivity(activity,MainActivity.class,null,true);
                    } else {
                        LogUtil.debug(TAG, "cmd=" + cmd + ","+getString(R.string.gesture_not_same));
                        CommonUtils.showToast(activity,getString(R.string.gesture_not_same));
                    }
                }

            }

            @Override
            public void onBlockSelected(int n) {//通知单个元素被选中
                LogUtil.debug(TAG, "onBlockSelected");
                // Numbers are appended as decimal text with no separator, so blocks 1, 2, 3, 4
                // later join into "1234".
                selectedBlocks.add(Integer.toString(n));
            }

            @Override
            public void onReset() {//重置已选元素
                LogUtil.debug(TAG, "onRest");
                selectedBlocks.clear();
            }

            @Override
            public void onGestureFinished() {
                String tempPwd = new String();
                for (int i = 0; i < selectedBlocks.size(); i++) {
                    tempPwd += selectedBlocks.get(i);
                }

                // The check counts characters of the joined string; with single-digit block
                // numbers that equals the block count, so 1, 2, 3 gives "123" and is rejected.
                if (tempPwd.length() < 4) {//保存图案数字最少4个
                    CommonUtils.showToast(activity, getString(R.string.gesture_save_not_enough));
                    selectedBlocks.clear();// 重置元素
                    gestureView.setUnMatchExceedBoundary(1);// 重置次数

                } else {
                    // Only "set1", "change" and "forgot" act on a finished gesture; "set2" and
                    // "check" get their outcome from onGestureEvent.
                    if ("set1".equals(cmd)) {//首次设置
                        LogUtil.debug(TAG, "cmd=" + cmd);
                        //跳转到二次验证
                        Intent intent = new Intent(activity, GestureLockActivity.class);
                        intent.putExtra("cmd", "set2");
                        intent.putExtra("pwd", tempPwd);
                        // Request code 2 is the one onActivityResult checks for.
                        startActivityForResult(intent, 2);

                    } else if ("change".equals(cmd)) {//修改手势
                        // "change" saves the new pattern straight away, with no second confirming
                        // drawing.
                        PrefUtil.putString("gesture_pwd", tempPwd);
                        LogUtil.debug(TAG, "cmd=" + cmd);
                        finish();

                    } else if ("forgot".equals(cmd)) {//忘记手势后重设
                        PrefUtil.putString("gesture_pwd", tempPwd);
                        LogUtil.debug(TAG, "cmd=" + cmd);
                        CommonUtils.launchActivity(activity,MainActivity.class,null,true);
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //设置完成
        if (requestCode == 2 && resultCode ==RESULT_OK) {
            finish();
        }else if(requestCode == 2 && resultCode ==RESULT_CANCELED){
            //二次验证取消 重新首次设置
            cmd="set1";
            gestureView.setUnMatchExceedBoundary(1); // 剩余机会
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_lock);
        CommonUtils.setStatusBar(this,0);

        tvHeader = findViewById(R.id.tv_header);
        tvHeader.setHeight(CommonUtils.getStatusBarHeight());
        tvTitle = findViewById(R.id.tv_title);
        tvCheckHint = findViewById(R.id.tv_check_hint);
        tvCancel = findViewById(R.id.tv_cancel);
        tvLogin = findViewById(R.id.tv_login);
        tvForgotPassword = findViewById(R.id.tv_forgot_password);

        // The cancel link is made visible only in "set1" mode by initGestureLock.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, RegActivity.class);
                intent.putExtra("cmd", "login");
                startActivity(intent);
                // RESULT_CANCELED tells a caller waiting on this screen that the gesture step was
                // not completed.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, GestureChangeActivity.class);
                intent.putExtra("cmd", "forgot");
                startActivity(intent);
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Runs last because it sets text and visibility on the views looked up above.
        initGestureLock();
    }


}
