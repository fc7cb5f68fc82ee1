/*
 * Fills DeviceManageActivity's three view fields by looking up their ids in the given root view,
 * failing when a view is missing or has the wrong type. unbind sets those fields back to null.
 */
package com.raltarex.mobilebus.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.mobilebus.R;

public class DeviceManageActivity_ViewBinding implements Unbinder {
  private DeviceManageActivity target;

  @UiThread
  public DeviceManageActivity_ViewBinding(DeviceManageActivity target, View source) {
    this.target = target;

    target.tvDevNow = Utils.findRequiredViewAsType(source, R.id.tv_deviceNow, "field 'tvDevNow'", TextView.class);
    target.tvDevTime = Utils.findRequiredViewAsType(source, R.id.tv_devTime, "field 'tvDevTime'", TextView.class);
    target.listViewDevice = Utils.findRequiredViewAsType(source, R.id.lv_devices, "field 'listViewDevice'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceManageActivity target = this.target;
    // Bindings may be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevNow = null;
    target.tvDevTime = null;
    target.listViewDevice = null;

  }
}
