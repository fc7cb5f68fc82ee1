/*
 * Binds ten views of GestureChangeActivity by id. Clicks on four of them go to the activity's
 * onViewClicked: the check-number button, btn_tijiao, the open/close icon and the gesture-change
 * row. Fields that take no clicks are found and cast in one step with findRequiredViewAsType.
 * Clickable views are found, cast, and also held here, so unbind can remove their listeners later.
 * unbind nulls target first, so a second call throws, and then clears all ten activity fields and
 * the four listeners.
 */
package com.raltarex.mobilebus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.mobilebus.R;

public class GestureChangeActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; serves as the already-unbound flag.
     */
    private GestureChangeActivity target;

    /**
     * These four references exist only for unbind, to detach the listeners from the clickable
     * views.
     */
    private View viewBtnGetCheckNum;

    private View viewBtnTijiao;

    private View viewIvOpenClose;

    private View viewLayoutGestureChange;

    @UiThread
    public GestureChangeActivity_ViewBinding(final GestureChangeActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong class fails here during binding, with the quoted
        // field name in the error.
        target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.etCheckNum = Utils.findRequiredViewAsType(source, R.id.et_check_num, "field 'etCheckNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_get_check_num, "field 'btnGetCheckNum' and method 'onViewClicked'");
        target.btnGetCheckNum = Utils.castView(view, R.id.btn_get_check_num, "field 'btnGetCheckNum'", Button.class);
        viewBtnGetCheckNum = view;
        // All four listeners forward to the same onViewClicked, which must tell the views apart by
        // their ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_tijiao, "field 'btnTijiao' and method 'onViewClicked'");
        target.btnTijiao = Utils.castView(view, R.id.btn_tijiao, "field 'btnTijiao'", Button.class);
        viewBtnTijiao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etIdNum = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'etIdNum'", EditText.class);
        target.layoutIdNum = Utils.findRequiredViewAsType(source, R.id.layout_id_num, "field 'layoutIdNum'", RelativeLayout.class);
        // The activity field is named mIvOpenClose while the id is iv_open_close; error messages
        // use the field name.
        view = Utils.findRequiredView(source, R.id.iv_open_close, "field 'mIvOpenClose' and method 'onViewClicked'");
        target.mIvOpenClose = Utils.castView(view, R.id.iv_open_close, "field 'mIvOpenClose'", ImageView.class);
        viewIvOpenClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLayoutItemOpen = Utils.findRequiredViewAsType(source, R.id.layout_item_open, "field 'mLayoutItemOpen'", LinearLayout.class);
        // The whole row is the click target, so a tap anywhere in the LinearLayout reaches
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.layout_gesture_change, "field 'mLayoutGestureChange' and method 'onViewClicked'");
        target.mLayoutGestureChange = Utils.castView(view, R.id.layout_gesture_change, "field 'mLayoutGestureChange'", LinearLayout.class);
        viewLayoutGestureChange = view;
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
        GestureChangeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a repeated unbind throws above instead of nulling fields twice.
        this.target = null;

        target.tvLine = null;
        target.tvAccount = null;
        target.etCheckNum = null;
        target.btnGetCheckNum = null;
        target.btnTijiao = null;
        target.etIdNum = null;
        target.layoutIdNum = null;
        target.mIvOpenClose = null;
        target.mLayoutItemOpen = null;
        target.mLayoutGestureChange = null;

        // Listeners are removed through the held references because the activity fields were
        // already nulled above.
        viewBtnGetCheckNum.setOnClickListener(null);
        viewBtnGetCheckNum = null;
        viewBtnTijiao.setOnClickListener(null);
        viewBtnTijiao = null;
        viewIvOpenClose.setOnClickListener(null);
        viewIvOpenClose = null;
        viewLayoutGestureChange.setOnClickListener(null);
        viewLayoutGestureChange = null;
    }
}
