/*
 * Runs the personal-center tab. It shows the user's name, phone and avatar when the stored login
 * flag is "on", shows a login prompt otherwise, and opens the matching screen when a menu row is
 * tapped. Login state, nickname, phone, avatar and user id are all read from PrefUtil, so changes
 * made elsewhere appear the next time onResume calls refreshLoginState. While the user is logged
 * in it also starts two network queries, and a statistics error is passed to
 * MainActivity.handleLoginError. Some rows send a logged-out user to RegActivity instead of their
 * own screen.
 */
package com.raltarex.mobilebus.activity.mainview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.AboutUsActivity;
import com.raltarex.mobilebus.activity.AccountManageActivity;
import com.raltarex.mobilebus.activity.RegActivity;
import com.raltarex.mobilebus.activity.SafeCenterActivity;
import com.raltarex.mobilebus.activity.ShareActivity;
import com.raltarex.mobilebus.activity.SuggestionActivity;
import com.raltarex.mobilebus.activity.SystemSetActivity;
import com.raltarex.mobilebus.activity.WebActivity;
import com.raltarex.mobilebus.activity.bus.LostPropertyActivity;
import com.raltarex.mobilebus.activity.countrybus.driver.ImDriverActivity;
import com.raltarex.mobilebus.activity.countrybus.user.CountryBusHomeActivity;
import com.raltarex.mobilebus.activity.msg.MsgCenterActivity;
import com.raltarex.mobilebus.activity.pay.PayCenterActivity;
import com.raltarex.mobilebus.common.CircleImageView;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.user.QUserResult;
import com.raltarex.mobilebus.entity.wallet.StatisticsResult;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.NetCallback;
import com.melsaro.sdk.LogUtil;

/**
 * 我的
 */
public class WodeFragment extends Fragment {
    private static final String TAG = WodeFragment.class.getSimpleName();
    @BindView(R.id.ll_reg_head)
    CircleImageView ivWodeHead;//头像item
    @BindView(R.id.ll_wode_go)
    ImageView ivWodeGo;//‘>’图标
    @BindView(R.id.head_team)
    RelativeLayout rlHeadTeam;//个人资料板块
    @BindView(R.id.layout_name_id)
    RelativeLayout rlLayoutNameId;//我的用户名和id
    @BindView(R.id.wode_name)
    TextView tvWodeName;//我的用户名
    @BindView(R.id.wode_id)
    TextView tvWodeId;//我的id
    @BindView(R.id.show_login)
    TextView tvRegLogin;
    @BindView(R.id.wode_gdxx)
    RelativeLayout wodeGdxx;
    @BindView(R.id.wode_cuncuntong)
    RelativeLayout wodeCuncuntong;//村村通
    @BindView(R.id.wode_im_driver)
    RelativeLayout wodeImDriver;
    @BindView(R.id.wode_aqzx)
    RelativeLayout wodeAqzx;
    @BindView(R.id.wode_pay_center)
    RelativeLayout wodePayCenter;
    @BindView(R.id.wode_wyfx)
    RelativeLayout wodeWyfx;
    @BindView(R.id.wode_tuijian)
    RelativeLayout wodeTuijian;
    //显示信息数量TextView
    @BindView(R.id.tv_msg_num)
    TextView tvMsgNum;
    @BindView(R.id.wode_shiwuzhaoling)
    RelativeLayout wodeShiwuzhaoling;
    @BindView(R.id.wode_xxzx)
    RelativeLayout wodeXxzx;
    @BindView(R.id.wode_yjfk)
    RelativeLayout wodeYjfk;
    /**
     * Set in onCreateView by casting the host activity, so this fragment must be hosted by
     * MainActivity or the cast throws.
     */
    private MainActivity mainActivity;

    Unbinder unbinder;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the container's layout params are not
        // applied to the root.
        rootView = inflater.inflate(R.layout.wod_fragment, null);
        unbinder = ButterKnife.bind(this, rootView);
        // The message count starts hidden. INVISIBLE keeps its space in the layout, unlike GONE.
        tvMsgNum.setVisibility(View.INVISIBLE);
        mainActivity = (MainActivity) getActivity();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        // The header is refreshed on every resume, before super.onResume, so returning from a
        // login, logout or account screen updates it.
        refreshLoginState();
        super.onResume();
    }

    /**
     * 刷新登录状态 刷新用户信息数据
     */
    private void refreshLoginState() {
        String loginState = PrefUtil.getString("loginState");
        String userName;
        String userPhone;
        // Only the exact string "on" counts as logged in. A null, empty or any other value takes
        // the logged-out branch.
        if (!TextUtils.isEmpty(loginState) && "on".equals(loginState)) {
            tvWodeName.setVisibility(View.VISIBLE);
            tvWodeId.setVisibility(View.VISIBLE);
            tvRegLogin.setVisibility(View.GONE);
            userName = PrefUtil.getString("userNickName");
            tvWodeName.setText(userName);
            userPhone = PrefUtil.getString("phone");
            tvWodeId.setText(userPhone);
            // An empty or missing nickname falls back to the phone number. For example, with no
            // nickname stored, both the name line and the id line show the phone.
            if (userName == null || userName.isEmpty()) {
                tvWodeName.setText(userPhone);
            }
            wodeTuijian.setVisibility(View.VISIBLE);
            //设置头像
            String image = PrefUtil.getString("userHead");
            LogUtil.debug(TAG, "image=" + image);
            // A missing avatar URL loads the bundled head_image drawable. Otherwise Glide loads
            // the stored string, with the request tied to this fragment's lifecycle.
            if (image == null || image.isEmpty()) {
                Glide.with(this).load(R.drawable.head_image).into(ivWodeHead);
            } else {
                Glide.with(this).load(image).into(ivWodeHead);
            }
            //获取用户信息
            NetQueryUtil.queryUserInfo(new NetCallback<QUserResult>() {

                @Override
                public void onFailure(String tips) {

                }

                @Override
                public void onSuccess(QUserResult results) {

                }

                @Override
                public void onError(String error) {

                }

            });
            //获取统计数据
            NetQueryUtil.queryStatistics(new NetCallback<StatisticsResult>() {

                @Override
                public void onFailure(String tips) {

                }

                @Override
                public void onSuccess(StatisticsResult results) {
                    // A successful query posts code 11001 to handler, which moves the notification
                    // onto the looper of the thread that created this fragment. The result object
                    // itself is not passed along.
                    Message msg = new Message();
                    msg.what = 11001;
                    handler.sendMessage(msg);
                }

                @Override
                public void onError(String error) {
                    // The error goes to MainActivity together with the activity itself. The null
                    // check stops the callback from failing when mainActivity was never set.
                    if (mainActivity != null) {
                        mainActivity.handleLoginError(mainActivity, error);
                    }
                }

            });

        } else {
            // The logged-out branch resets the avatar and hides the recommendation row, undoing
            // what an earlier logged-in refresh showed.
            tvWodeName.setVisibility(View.GONE);
            tvWodeId.setVisibility(View.GONE);
            tvRegLogin.setVisibility(View.VISIBLE);
            ivWodeHead.setImageDrawable(getResources().getDrawable(R.drawable.head_image));
            wodeTuijian.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife attaches this method to each listed id. The switch picks the action by view id,
     * and an id that matches no case does nothing.
     */
    @OnClick({R.id.wode_pay_center, R.id.wode_im_driver, R.id.head_team, R.id.wode_aqzx, R.id.wode_xxzx,
            R.id.wode_yjfk, R.id.wode_gdxx, R.id.wode_gywm, R.id.wode_wyfx, R.id.wode_tuijian, R.id.wode_shiwuzhaoling, R.id.wode_cuncuntong})
    public void onViewClicked(View view) {
        // The login state is read on every click, so the gated rows see the current stored value.
        String loginState = PrefUtil.getString("loginState");
        Intent intent;
        switch (view.getId()) {
            // This row goes through openAccountPage, which applies the same login check as the
            // gated rows.
            case R.id.rl_head_team:
                openAccountPage();
                break;
            case R.id.id_7f0907e7:
                CommonUtils.startActivity(getActivity(), AboutUsActivity.class);
                break;
            case R.id.wode_aqzx:
                // Safety center, feedback and pay center are gated: without the "on" flag the user
                // is sent to RegActivity instead.
                if (loginState != null && "on".equals(loginState)) {
                    CommonUtils.startActivity(getActivity(), SafeCenterActivity.class);
                } else {
                    CommonUtils.startActivity(getActivity(), RegActivity.class);
                }

                break;
            case R.id.wode_xxzx:
                CommonUtils.startActivity(getActivity(), MsgCenterActivity.class);
                break;
            case R.id.wode_yjfk:
                if (loginState != null && "on".equals(loginState)) {
                    CommonUtils.startActivity(getActivity(), SuggestionActivity.class);
                } else {
                    CommonUtils.startActivity(getActivity(), RegActivity.class);
                }
                break;
            case R.id.wode_gdxx:
                CommonUtils.startActivity(getActivity(), SystemSetActivity.class);
                break;
            case R.id.wode_wyfx:
                CommonUtils.startActivity(getActivity(), ShareActivity.class);
                break;
            case R.id.wode_tuijian:
                // Opens WebActivity with a title and a URL built by appending the stored userId.
                // For example, userId 42 makes the URL end in user_id=42.
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("actionbar_title", getString(R.string.share_recommend));
                intent.putExtra("web_url", "http://app.example/index/activity/poster?user_id=" + PrefUtil.getString("userId"));
                startActivity(intent);
                break;
            case R.id.wode_shiwuzhaoling:
                startActivity(new Intent(getActivity(), LostPropertyActivity.class));
                break;
            case R.id.wode_cuncuntong://村村通
                startActivity(new Intent(getActivity(), CountryBusHomeActivity.class));
                break;
            case R.id.wode_pay_center://充值
                if (!TextUtils.isEmpty(loginState) && "on".equals(loginState)) {
                    startActivity(new Intent(getActivity(), PayCenterActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), RegActivity.class));
                }
                break;
            case R.id.wode_im_driver://im车主
                startActivity(new Intent(getActivity(), ImDriverActivity.class));

                break;
        }
    }

    /**
     * 打开用户信息页面
     */
    private void openAccountPage() {
        // Null or any value other than "on" is treated as logged out.
        String loginState = PrefUtil.getString("loginState");
        if (loginState == null || !"on".equals(loginState)) {
            //未登录
            CommonUtils.startActivity(getActivity(), RegActivity.class);
        } else {
            //已经登录
            CommonUtils.startActivity(getActivity(), AccountManageActivity.class);
        }
    }

    //收到的消息目前不做处理
    Handler handler = new Handler(new Handler.Callback() {
        // Returning false lets the Handler fall back to its own handleMessage, which does nothing
        // by default.
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });

}
