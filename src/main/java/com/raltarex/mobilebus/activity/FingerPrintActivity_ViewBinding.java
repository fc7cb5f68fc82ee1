/*
 * Binds FingerPrintActivity's three views and sends their clicks to onViewClicked, then undoes
 * both in unbind. For each id the constructor finds the view in source, casts it into the
 * activity's field, keeps its own reference and attaches a debouncing click listener. unbind
 * clears the activity fields, then removes the listeners through the kept references. Only one
 * unbind is allowed, because target is nulled on the first call.
 */
package com.raltarex.mobilebus.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.mobilebus.R;

public class FingerPrintActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private FingerPrintActivity target;

  /**
   * These view references let unbind remove listeners even after the activity fields are nulled.
   */
  private View viewIvFingerprint;

  private View viewTvProtocol;

  private View viewIvOpenClose;

  @UiThread
  public FingerPrintActivity_ViewBinding(final FingerPrintActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_fingerprint, "field 'ivFingerprint' and method 'onViewClicked'");
    target.ivFingerprint = Utils.castView(view, R.id.iv_fingerprint, "field 'ivFingerprint'", ImageView.class);
    viewIvFingerprint = view;
    // DebouncingOnClickListener filters repeated clicks that arrive in quick succession before
    // passing one on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    viewTvProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_close, "field 'ivOpenClose' and method 'onViewClicked'");
    target.ivOpenClose = Utils.castView(view, R.id.iv_open_close, "field 'ivOpenClose'", ImageView.class);
    viewIvOpenClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FingerPrintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so a second call hits the check above instead of
    // running twice.
    this.target = null;

    target.ivFingerprint = null;
    target.tvProtocol = null;
    target.ivOpenClose = null;

    viewIvFingerprint.setOnClickListener(null);
    viewIvFingerprint = null;
    viewTvProtocol.setOnClickListener(null);
    viewTvProtocol = null;
    viewIvOpenClose.setOnClickListener(null);
    viewIvOpenClose = null;
  }
}
