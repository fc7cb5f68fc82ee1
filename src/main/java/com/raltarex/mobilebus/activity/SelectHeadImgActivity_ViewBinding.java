/*
 * Wires SelectHeadImgActivity's two option texts to their fields and click methods. The
 * constructor finds each view by id, casts it to TextView, stores it for cleanup and sets a
 * debouncing listener that calls the matching method. unbind clears the fields and listeners and
 * throws if it is called a second time.
 */
package com.raltarex.mobilebus.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.mobilebus.R;

public class SelectHeadImgActivity_ViewBinding implements Unbinder {
  private SelectHeadImgActivity target;

  private View viewSelectFromAlbum;

  private View viewTakePictures;

  @UiThread
  public SelectHeadImgActivity_ViewBinding(final SelectHeadImgActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a TextView makes construction fail with
    // IllegalStateException quoting this description.
    view = Utils.findRequiredView(source, R.id.tvSelectFromAlbum, "field 'tvSelectFromAlbum' and method 'onTvSelectFromAlbumClicked'");
    target.tvSelectFromAlbum = Utils.castView(view, R.id.tvSelectFromAlbum, "field 'tvSelectFromAlbum'", TextView.class);
    // Stored so unbind can later remove this listener.
    viewSelectFromAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvSelectFromAlbumClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTakePictures, "field 'tvTakePictures' and method 'onTvTakePicturesClicked'");
    target.tvTakePictures = Utils.castView(view, R.id.tvTakePictures, "field 'tvTakePictures'", TextView.class);
    viewTakePictures = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvTakePicturesClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectHeadImgActivity target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectFromAlbum = null;
    target.tvTakePictures = null;

    viewSelectFromAlbum.setOnClickListener(null);
    viewSelectFromAlbum = null;
    viewTakePictures.setOnClickListener(null);
    viewTakePictures = null;
  }
}
