/*
 * A LinearLayout that inflates its own children and wires the back control to finish the hosting
 * activity. The right-hand text stays as the layout defines it until setTextRight or
 * setTextRightImage makes it visible, and its click handler is set separately.
 */
package com.raltarex.mobilebus.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarex.mobilebus.R;

/**
 * The title bar of the app's screens: back, title, and an optional right-hand action.
 */
public class ActionBar extends LinearLayout {
    private final TextView titleText;
    private final TextView rightText;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.bg_color_blue);
        // attachToRoot true adds the inflated views directly into this bar, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.common_action_bar, this, true);
        titleText = findViewById(R.id.actionbar_title);
        rightText = findViewById(R.id.actionbar_right);
        findViewById(R.id.actionbar_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished; in any other context, back does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTextRight(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    /**
     * The drawable goes on the right side of the text; the zeros leave the other three sides
     * without a drawable.
     */
    public void setTextRightImage(int resId) {
        rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        rightText.setVisibility(VISIBLE);
    }

    public void setTextRightOnClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }
}
