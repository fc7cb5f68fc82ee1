/*
 * Inflates the ride-code menu layout into a focusable popup sized to its content and shows it as a
 * drop-down under a given view. Callers reach the menu's buttons through menuView to attach their
 * own handlers.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.raltarex.mobilebus.R;

/**
 * The ride-code screen's menu: order list, unpaid orders, help. Its content view is field menuView.
 */
public class RideCodeMenuPopup extends PopupWindow {
    public View menuView;

    public RideCodeMenuPopup(Activity activity) {
        // Passing true for focusable lets the popup take focus away from the screen beneath it
        // while it is open.
        super(LayoutInflater.from(activity).inflate(R.layout.qr_pop_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuView = getContentView();
        // A background is set so the outside-touch setting below takes effect, and a tap outside
        // the opaque white popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
    }

    /** Shows the menu under the anchor. */
    public void showBelow(RelativeLayout anchor) {
        showAsDropDown(anchor);
    }
}
