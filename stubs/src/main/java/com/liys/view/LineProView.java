// Stands in for com.liys.view.LineProView: a horizontal progress line, progress 0 to 100.
package com.liys.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Colours are fixed here; unlike the library, no XML attribute sets them.
 */
public class LineProView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double progress;

    public LineProView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawRect(0, 0, (float) (getWidth() * Math.min(progress, 100) / 100), getHeight(), paint);
    }
}
