/*
 * Connects AccountManageActivity's annotated fields and click handler to the views in a layout
 * root. The constructor looks up each required view, casts it into the target's field, and gives
 * the clickable ones a debouncing listener that calls onViewClicked. unbind reverses this by
 * clearing the fields and listeners, and it may run only once.
 */
package com.raltarex.mobilebus.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.CircleImageView;

/**
 * Holds the clickable views separately so unbind can detach their listeners after the target's
 * fields are cleared.
 */
public class AccountManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private AccountManageActivity target;

  private View viewLayoutCert;

  private View viewHeadImg;

  private View viewNickname;

  private View viewArea;

  private View viewQianMing;

  private View viewExit;

  @UiThread
  public AccountManageActivity_ViewBinding(final AccountManageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_cert, "field 'mLayoutCert' and method 'onViewClicked'");
    target.mLayoutCert = Utils.castView(view, R.id.ll_cert, "field 'mLayoutCert'", RelativeLayout.class);
    viewLayoutCert = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a fast double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The action bar, the authentication text and the name text have no click handler, so they are
    // only found and cast.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", ActionBar.class);
    target.mTvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'mTvAuthentication'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head_img, "field 'ivHeadImg' and method 'onViewClicked'");
    target.ivHeadImg = Utils.castView(view, R.id.iv_head_img, "field 'ivHeadImg'", CircleImageView.class);
    viewHeadImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_nickname, "field 'etNickname' and method 'onViewClicked'");
    target.etNickname = Utils.castView(view, R.id.et_nickname, "field 'etNickname'", EditText.class);
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_qianming, "field 'etQianMing' and method 'onViewClicked'");
    target.etQianMing = Utils.castView(view, R.id.et_qianming, "field 'etQianMing'", EditText.class);
    viewQianMing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    viewArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onViewClicked'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", TextView.class);
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutCert = null;
    target.mActionBar = null;
    target.mTvAuthentication = null;
    target.ivHeadImg = null;
    target.etNickname = null;
    target.tvName = null;
    target.etQianMing = null;
    target.tvArea = null;
    target.btnExit = null;

    // Listeners are removed so the views no longer hold callbacks that reference the activity.
    viewLayoutCert.setOnClickListener(null);
    viewLayoutCert = null;
    viewHeadImg.setOnClickListener(null);
    viewHeadImg = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewArea.setOnClickListener(null);
    viewArea = null;
    viewQianMing.setOnClickListener(null);
    viewQianMing = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
  }
}
