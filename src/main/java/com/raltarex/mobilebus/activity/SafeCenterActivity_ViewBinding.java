/*
 * Connects SafeCenterActivity's annotated fields to the views in its layout and sends clicks on
 * the three setting rows to onViewClicked. The constructor looks up each view by id, casts it to
 * the field type and keeps the three clickable rows so unbind can detach their listeners. unbind
 * clears every field and listener, and calling it a second time throws.
 */
package com.raltarex.mobilebus.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.CircleImageView;

public class SafeCenterActivity_ViewBinding implements Unbinder {
  private SafeCenterActivity target;

  private View viewShouShiPass;

  private View viewZhiWenPass;

  private View viewDeviceManage;

  @UiThread
  public SafeCenterActivity_ViewBinding(final SafeCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException quoting this description string if the
    // id is missing from the layout or the view has a different type.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_shou_shi_pass, "field 'rlShouShiPass' and method 'onViewClicked'");
    target.rlShouShiPass = Utils.castView(view, R.id.rl_shou_shi_pass, "field 'rlShouShiPass'", RelativeLayout.class);
    // Kept so unbind can remove this row's listener later.
    viewShouShiPass = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // debounced, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zhi_wen_pass, "field 'rlZhiWenPass' and method 'onViewClicked'");
    target.rlZhiWenPass = Utils.castView(view, R.id.rl_zhi_wen_pass, "field 'rlZhiWenPass'", RelativeLayout.class);
    viewZhiWenPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_phone_name, "field 'tvPhoneName'", TextView.class);
    target.tvPhoneState = Utils.findRequiredViewAsType(source, R.id.tv_phone_state, "field 'tvPhoneState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_device_manage, "field 'rlDeviceManage' and method 'onViewClicked'");
    target.rlDeviceManage = Utils.castView(view, R.id.rl_device_manage, "field 'rlDeviceManage'", RelativeLayout.class);
    viewDeviceManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rivHeadImage = Utils.findRequiredViewAsType(source, R.id.rivHeadImage, "field 'rivHeadImage'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeCenterActivity target = this.target;
    // target serves as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvUserId = null;
    target.rlShouShiPass = null;
    target.rlZhiWenPass = null;
    target.tvPhoneName = null;
    target.tvPhoneState = null;
    target.rlDeviceManage = null;
    target.rivHeadImage = null;

    // Removing the listeners drops their references to the activity along with the field
    // references.
    viewShouShiPass.setOnClickListener(null);
    viewShouShiPass = null;
    viewZhiWenPass.setOnClickListener(null);
    viewZhiWenPass = null;
    viewDeviceManage.setOnClickListener(null);
    viewDeviceManage = null;
  }
}
