/*
 * Fills ProtocolActivity's text view and action bar fields by id from source, and clears them
 * again in unbind. Neither view gets a click listener, so no extra view references are kept. A
 * second unbind throws, because target is nulled on the first call.
 */
package com.raltarex.mobilebus.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.ActionBar;

public class ProtocolActivity_ViewBinding implements Unbinder {
  private ProtocolActivity target;

  @UiThread
  public ProtocolActivity_ViewBinding(ProtocolActivity target, View source) {
    this.target = target;

    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", ActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated call fails at the check above.
    this.target = null;

    target.tvInfo = null;
    target.actionBar = null;
  }
}
