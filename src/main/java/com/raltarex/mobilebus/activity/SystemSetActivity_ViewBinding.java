/*
 * Binds SystemSetActivity's two rows and two labels from the source layout and sends clicks on
 * both rows to onViewClicked. The row views are kept so that unbind can remove their listeners.
 * unbind nulls the bound fields and throws IllegalStateException if it is called again.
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

public class SystemSetActivity_ViewBinding implements Unbinder {
  private SystemSetActivity target;

  private View rlCleanView;
  private View rlVersionView;

  @UiThread
  public SystemSetActivity_ViewBinding(final SystemSetActivity target, View source) {
    this.target = target;

    View view;
    // Both rows share one handler; onViewClicked tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_clean, "field 'rlClean' and method 'onViewClicked'");
    target.rlClean = Utils.castView(view, R.id.rl_clean, "field 'rlClean'", RelativeLayout.class);
    rlCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'onViewClicked'");
    target.rlVersion = Utils.castView(view, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    rlVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two labels are only looked up and cast, with no listener.
    target.tvCleanSize = Utils.findRequiredViewAsType(source, R.id.tv_clean_size, "field 'tvCleanSize'", TextView.class);
    target.tvVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_version_info, "field 'tvVersionInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemSetActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails here before
    // touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlClean = null;
    target.rlVersion = null;
    target.tvCleanSize = null;
    target.tvVersionInfo = null;

    // Listeners are detached so the rows no longer call into the released activity.
    rlCleanView.setOnClickListener(null);
    rlCleanView = null;
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
  }
}
