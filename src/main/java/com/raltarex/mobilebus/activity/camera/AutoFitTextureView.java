/*
 * Sizes a TextureView to a width-to-height ratio. setAspectRatio stores the ratio and asks for a
 * new layout. onMeasure then keeps one side of the offered space and derives the other, so the
 * measured size fills that space at the ratio and may overrun one side. If no ratio is set,
 * meaning either part is zero, the view takes the offered size unchanged.
 */
package com.raltarex.mobilebus.activity.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {
    /**
     * Zero in either ratio field means no ratio is applied.
     */
    private int ratioWidth = 0;

    private int ratioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Zero is accepted and turns ratio fitting off. Negative values are rejected before any field
     * changes. requestLayout makes onMeasure run again with the new ratio.
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        this.ratioWidth = width;
        this.ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (this.ratioWidth == 0 || this.ratioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width > height * this.ratioWidth / this.ratioHeight) {
            setMeasuredDimension(width, width * this.ratioHeight / this.ratioWidth);
        } else {
            // Otherwise the height is kept and the width derived. With ratio 4:3 and 600x1000
            // offered, the result is 1333x1000, because integer division drops the fraction.
            setMeasuredDimension(height * this.ratioWidth / this.ratioHeight, height);
        }
    }
}
