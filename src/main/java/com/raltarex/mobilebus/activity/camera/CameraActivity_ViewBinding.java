/*
 * Wires CameraActivity's fields to views found in a source view and routes their clicks to
 * onViewClicked. The constructor looks up each required view by id and casts it into the matching
 * target field. For the four clickable views it also keeps a reference and installs a
 * DebouncingOnClickListener. unbind reverses this by nulling the target fields, removing each
 * stored click listener and clearing the references, and it can succeed only once.
 */
package com.raltarex.mobilebus.activity.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.mobilebus.view.camera.CameraView;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target is how a repeated unbind is detected.
   */
  private CameraActivity target;

  /**
   * These four references exist only so unbind can remove the click listeners. ivPic and
   * cameraView take no clicks, so they need no such field.
   */
  private View flashOpenView;
  private View flashCloseView;
  private View takePhotoView;
  private View focusView;

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source, so a layout without any of these
    // views fails at bind time instead of leaving a null field. The description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, 2131296769, "field 'ivFlashOpen' and method 'onViewClicked'");
    target.ivFlashOpen = Utils.castView(view, 2131296769, "field 'ivFlashOpen'", ImageView.class);
    flashOpenView = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the clicked view through, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296768, "field 'ivFlashClose' and method 'onViewClicked'");
    target.ivFlashClose = Utils.castView(view, 2131296768, "field 'ivFlashClose'", ImageView.class);
    flashCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPic = Utils.findRequiredViewAsType(source, 2131296747, "field 'ivPic'", ImageView.class);
    view = Utils.findRequiredView(source, 2131296744, "field 'ivPaishe' and method 'onViewClicked'");
    target.ivPaishe = Utils.castView(view, 2131296744, "field 'ivPaishe'", ImageView.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cameraView = Utils.findRequiredViewAsType(source, 2131296437, "field 'cameraView'", CameraView.class);
    view = Utils.findRequiredView(source, 2131296436, "field 'cameraRlFocus' and method 'onViewClicked'");
    target.cameraRlFocus = Utils.castView(view, 2131296436, "field 'cameraRlFocus'", RelativeLayout.class);
    focusView = view;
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
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call fails the check above.
    this.target = null;

    target.ivFlashOpen = null;
    target.ivFlashClose = null;
    target.ivPic = null;
    target.ivPaishe = null;
    target.cameraView = null;
    target.cameraRlFocus = null;

    // Removing the listeners stops clicks on still-attached views from reaching an activity whose
    // fields are now null.
    flashOpenView.setOnClickListener(null);
    flashOpenView = null;
    flashCloseView.setOnClickListener(null);
    flashCloseView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    focusView.setOnClickListener(null);
    focusView = null;
  }
}
