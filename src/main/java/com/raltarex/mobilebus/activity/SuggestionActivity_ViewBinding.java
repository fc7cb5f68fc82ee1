/*
 * Connects SuggestionActivity's annotated fields to views in the source layout, and routes clicks
 * on the three image tiles, the three delete icons and the submit button to onViewClicked. The
 * constructor looks up each required view, casts it to its field's type and throws if the view is
 * missing. It keeps the clickable views so that unbind can detach their listeners. unbind works
 * once: it nulls the activity's fields and the listeners, and a second call throws
 * IllegalStateException.
 */
package com.raltarex.mobilebus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.ActionBar;

public class SuggestionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a repeated call.
   */
  private SuggestionActivity target;

  /**
   * Click-bound views, kept only so that unbind can remove their listeners.
   */
  private View ivDelPic1View;
  private View ivPic1View;
  private View ivDelPic2View;
  private View ivPic2View;
  private View ivDelPic3View;
  private View ivPic3View;
  private View btnTijiaoView;

  @UiThread
  public SuggestionActivity_ViewBinding(final SuggestionActivity target, View source) {
    this.target = target;

    View view;
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_del_pic1, "field 'ivDelPic1' and method 'onViewClicked'");
    target.ivDelPic1 = Utils.castView(view, R.id.iv_del_pic1, "field 'ivDelPic1'", ImageView.class);
    ivDelPic1View = view;
    // Every listener forwards the tapped view to onViewClicked, where the view's id selects the
    // case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic1, "field 'ivPic1' and method 'onViewClicked'");
    target.ivPic1 = Utils.castView(view, R.id.iv_pic1, "field 'ivPic1'", ImageView.class);
    ivPic1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_pic2, "field 'ivDelPic2' and method 'onViewClicked'");
    target.ivDelPic2 = Utils.castView(view, R.id.iv_del_pic2, "field 'ivDelPic2'", ImageView.class);
    ivDelPic2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic2, "field 'ivPic2' and method 'onViewClicked'");
    target.ivPic2 = Utils.castView(view, R.id.iv_pic2, "field 'ivPic2'", ImageView.class);
    ivPic2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_pic3, "field 'ivDelPic3' and method 'onViewClicked'");
    target.ivDelPic3 = Utils.castView(view, R.id.iv_del_pic3, "field 'ivDelPic3'", ImageView.class);
    ivDelPic3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic3, "field 'ivPic3' and method 'onViewClicked'");
    target.ivPic3 = Utils.castView(view, R.id.iv_pic3, "field 'ivPic3'", ImageView.class);
    ivPic3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tijiao, "field 'btnTijiao' and method 'onViewClicked'");
    target.btnTijiao = Utils.castView(view, R.id.btn_tijiao, "field 'btnTijiao'", Button.class);
    btnTijiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The action bar is bound without a click listener here; its right-text listener is set in
    // initViews.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", ActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionActivity target = this.target;
    // Reading target into a local first lets the fields be cleared after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInfo = null;
    target.ivDelPic1 = null;
    target.ivPic1 = null;
    target.ivDelPic2 = null;
    target.ivPic2 = null;
    target.ivDelPic3 = null;
    target.ivPic3 = null;
    target.btnTijiao = null;
    target.mActionBar = null;

    // Removing the listeners stops the views from calling back into the released activity.
    ivDelPic1View.setOnClickListener(null);
    ivDelPic1View = null;
    ivPic1View.setOnClickListener(null);
    ivPic1View = null;
    ivDelPic2View.setOnClickListener(null);
    ivDelPic2View = null;
    ivPic2View.setOnClickListener(null);
    ivPic2View = null;
    ivDelPic3View.setOnClickListener(null);
    ivDelPic3View = null;
    ivPic3View.setOnClickListener(null);
    ivPic3View = null;
    btnTijiaoView.setOnClickListener(null);
    btnTijiaoView = null;
  }
}
