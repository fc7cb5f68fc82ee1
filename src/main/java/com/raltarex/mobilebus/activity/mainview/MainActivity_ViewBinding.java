/*
 * Fills MainActivity's view fields from its layout and routes clicks on five of them to
 * MainActivity.onViewClicked. The constructor looks each clickable view up once, casts it for the
 * field, keeps the raw View in a private field and attaches a debouncing listener. unbind later
 * nulls the activity's fields and detaches those listeners from the kept views. The binding holds
 * the activity until unbind runs, and unbind may run only once.
 */
package com.raltarex.mobilebus.activity.mainview;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.mobilebus.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The raw views are kept so that unbind can remove their click listeners after the activity's
   * fields have been cleared.
   */
  private View viewShouyou;

  private View viewShangcheng;

  private View viewChengchema;

  private View viewHuikeshenghuo;

  private View viewWode;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewPager, "field 'mainViewPager'", ViewPager.class);
    View view;
    // One findRequiredView call serves both the cast field and the click listener, so each id is
    // looked up once.
    view = Utils.findRequiredView(source, R.id.btn_shouyou, "field 'btnShouyou' and method 'onViewClicked'");
    target.btnShouyou = Utils.castView(view, R.id.btn_shouyou, "field 'btnShouyou'", RadioButton.class);
    viewShouyou = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shangcheng, "field 'btnShangcheng' and method 'onViewClicked'");
    target.btnShangcheng = Utils.castView(view, R.id.btn_shangcheng, "field 'btnShangcheng'", RadioButton.class);
    viewShangcheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chengchema, "field 'btnChengchema' and method 'onViewClicked'");
    // This clickable item is a RelativeLayout rather than a RadioButton, so the cast type here
    // must match the layout element.
    target.btnChengchema = Utils.castView(view, R.id.btn_chengchema, "field 'btnChengchema'", RelativeLayout.class);
    viewChengchema = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvChengchema and the views bound after the last button only get a field; no listener is
    // attached to them.
    target.tvChengchema = Utils.findRequiredViewAsType(source, R.id.tv_chengchema, "field 'tvChengchema'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_huikeshenghuo, "field 'btnHuikeshenghuo' and method 'onViewClicked'");
    target.btnHuikeshenghuo = Utils.castView(view, R.id.btn_huikeshenghuo, "field 'btnHuikeshenghuo'", RadioButton.class);
    viewHuikeshenghuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wode, "field 'btnWode' and method 'onViewClicked'");
    target.btnWode = Utils.castView(view, R.id.btn_wode, "field 'btnWode'", RadioButton.class);
    viewWode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioGroupBar = Utils.findRequiredViewAsType(source, R.id.radio_group_bar, "field 'radioGroupBar'", RadioGroup.class);
    target.tvNetTips = Utils.findRequiredViewAsType(source, R.id.tv_net_tips, "field 'tvNetTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainViewPager = null;
    target.btnShouyou = null;
    target.btnShangcheng = null;
    target.btnChengchema = null;
    target.tvChengchema = null;
    target.btnHuikeshenghuo = null;
    target.btnWode = null;
    target.radioGroupBar = null;
    target.tvNetTips = null;

    // Listeners are removed through the stored views, because the activity fields pointing at the
    // same views were just set to null.
    viewShouyou.setOnClickListener(null);
    viewShouyou = null;
    viewShangcheng.setOnClickListener(null);
    viewShangcheng = null;
    viewChengchema.setOnClickListener(null);
    viewChengchema = null;
    viewHuikeshenghuo.setOnClickListener(null);
    viewHuikeshenghuo = null;
    viewWode.setOnClickListener(null);
    viewWode = null;
  }
}
