/*
 * Connects HuikeshenghuoFragment's two annotated fields to views found by id in the inflated
 * layout, and clears them again on unbind. findRequiredViewAsType fails if an id is missing or has
 * the wrong view type.
 */
package com.raltarex.mobilebus.activity.mainview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.mobilebus.R;

public class HuikeshenghuoFragment_ViewBinding implements Unbinder {
  private HuikeshenghuoFragment target;

  @UiThread
  public HuikeshenghuoFragment_ViewBinding(HuikeshenghuoFragment target, View source) {
    this.target = target;

    target.webViewProgressBar = Utils.findRequiredViewAsType(source, R.id.web_view_progress_bar, "field 'webViewProgressBar'", ProgressBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuikeshenghuoFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewProgressBar = null;
    target.webview = null;
  }
}
