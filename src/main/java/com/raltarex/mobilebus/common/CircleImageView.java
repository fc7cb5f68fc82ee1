/*
 * Clips the image to an oval that fills the view's bounds, using the view outline instead of
 * redrawing the bitmap. A non-square view therefore shows an ellipse.
 */
package com.raltarex.mobilebus.common;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An image shown in a circle (the user's head image).
 */
public class CircleImageView extends ImageView {
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without clipping to the outline, the oval would only shape shadows and the image would
        // stay rectangular.
        setClipToOutline(true);
    }
}
