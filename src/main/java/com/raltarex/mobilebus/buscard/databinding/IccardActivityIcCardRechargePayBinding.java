/*
 * Binds the recharge payment layout to typed view references. inflate builds the view tree from
 * the layout resource and hands it to bind, which looks up each required child by id and stores
 * the ten children and the root in final fields. Callers read those fields directly and use
 * getRoot as the content view. bind fails fast with a NullPointerException naming the first id it
 * cannot find, so this class and the layout must list the same ids.
 */
package com.raltarex.mobilebus.buscard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltarex.mobilebus.buscard.R;

public final class IccardActivityIcCardRechargePayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CheckBox iccardCheckbox;

  @NonNull
  public final ConstraintLayout iccardConstraintlayout;

  @NonNull
  public final TextView iccardTextview10;

  @NonNull
  public final TextView iccardTextview11;

  @NonNull
  public final TextView iccardTextview13;

  @NonNull
  public final TextView iccardTextview14;

  @NonNull
  public final TextView iccardTextview9;

  @NonNull
  public final TextView iccardTvMoney;

  @NonNull
  public final TextView iccardTvOrder;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private IccardActivityIcCardRechargePayBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSubmit, @NonNull CheckBox iccardCheckbox,
      @NonNull ConstraintLayout iccardConstraintlayout, @NonNull TextView iccardTextview10,
      @NonNull TextView iccardTextview11, @NonNull TextView iccardTextview13,
      @NonNull TextView iccardTextview14, @NonNull TextView iccardTextview9,
      @NonNull TextView iccardTvMoney, @NonNull TextView iccardTvOrder) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.iccardCheckbox = iccardCheckbox;
    this.iccardConstraintlayout = iccardConstraintlayout;
    this.iccardTextview10 = iccardTextview10;
    this.iccardTextview11 = iccardTextview11;
    this.iccardTextview13 = iccardTextview13;
    this.iccardTextview14 = iccardTextview14;
    this.iccardTextview9 = iccardTextview9;
    this.iccardTvMoney = iccardTvMoney;
    this.iccardTvOrder = iccardTvOrder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IccardActivityIcCardRechargePayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, and so never attaches anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IccardActivityIcCardRechargePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always passed false and the view is added by hand afterwards. The parent can
    // still shape the root's layout params, and bind always receives the layout's own root rather
    // than the parent, which inflating with true would return.
    View root = inflater.inflate(R.layout.iccard_activity_ic_card_recharge_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IccardActivityIcCardRechargePayBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id that failed,
    // for the error message.
    int id;
    // Each lookup breaks out of this block at the first null, and the return inside it runs only
    // when all ten children are found. The order decides which missing id is reported: if both
    // btn_submit and iccard_tv_order are absent, the message names btn_submit.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.iccard_checkbox;
      CheckBox iccardCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (iccardCheckbox == null) {
        break missingId;
      }

      id = R.id.iccard_constraintlayout;
      ConstraintLayout iccardConstraintlayout = ViewBindings.findChildViewById(rootView, id);
      if (iccardConstraintlayout == null) {
        break missingId;
      }

      id = R.id.iccard_textview10;
      TextView iccardTextview10 = ViewBindings.findChildViewById(rootView, id);
      if (iccardTextview10 == null) {
        break missingId;
      }

      id = R.id.iccard_textview11;
      TextView iccardTextview11 = ViewBindings.findChildViewById(rootView, id);
      if (iccardTextview11 == null) {
        break missingId;
      }

      id = R.id.iccard_textview13;
      TextView iccardTextview13 = ViewBindings.findChildViewById(rootView, id);
      if (iccardTextview13 == null) {
        break missingId;
      }

      id = R.id.iccard_textview14;
      TextView iccardTextview14 = ViewBindings.findChildViewById(rootView, id);
      if (iccardTextview14 == null) {
        break missingId;
      }

      id = R.id.iccard_textview9;
      TextView iccardTextview9 = ViewBindings.findChildViewById(rootView, id);
      if (iccardTextview9 == null) {
        break missingId;
      }

      id = R.id.iccard_tv_money;
      TextView iccardTvMoney = ViewBindings.findChildViewById(rootView, id);
      if (iccardTvMoney == null) {
        break missingId;
      }

      id = R.id.iccard_tv_order;
      TextView iccardTvOrder = ViewBindings.findChildViewById(rootView, id);
      if (iccardTvOrder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new IccardActivityIcCardRechargePayBinding((ConstraintLayout) rootView, btnSubmit,
          iccardCheckbox, iccardConstraintlayout, iccardTextview10, iccardTextview11,
          iccardTextview13, iccardTextview14, iccardTextview9, iccardTvMoney, iccardTvOrder);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
