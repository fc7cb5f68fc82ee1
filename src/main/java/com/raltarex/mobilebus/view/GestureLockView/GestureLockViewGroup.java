/*
 * Records, in touch order, the blocks the finger passes over, numbered 1 to 9 row by row. On
 * release, onTouchEvent compares the selection with the answer and reports the outcome to the
 * listener. onDraw fills the selected circles and joins them with lines. The selection, the wrong
 * flag and the remaining try count are shared by the touch path and the draw path.
 */
package com.raltarex.mobilebus.view.GestureLockView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 3 x 3 grid of blocks numbered 1 to 9; the user draws a gesture through them. A drawing is
 * compared with the answer, if one is set.
 */
public class GestureLockViewGroup extends RelativeLayout {

    public interface OnGestureLockViewListener {
        /** Whether the finished gesture matches the answer (only when an answer is set). */
        void onGestureEvent(boolean matched);

        void onBlockSelected(int id);

        /** A new gesture starts: the former selection is gone. */
        void onReset();

        void onGestureFinished();
    }

    private static final int COUNT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Block ids in entry order; the contains check keeps each id at most once, so an answer that
     * repeats a block never matches.
     */
    private final List<Integer> selected = new ArrayList<>();
    private int[] answer;
    /**
     * Remaining mismatches, starting at 0: without setUnMatchExceedBoundary, the first mismatch
     * already clears the drawing.
     */
    private int tryTimes;
    private boolean wrong;
    private OnGestureLockViewListener listener;

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this call no circle or line would be drawn.
        setWillNotDraw(false);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setAnswer(int[] answer) {
        this.answer = answer;
    }

    /** Number of wrong gestures allowed; when they are used up the wrong drawing is cleared at once. */
    public void setUnMatchExceedBoundary(int times) {
        tryTimes = times;
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        this.listener = listener;
    }

    private float centerX(int id) {
        // Column center: id 5 gives 4 % 3 + 0.5 = 1.5 thirds of the width, the middle column; id 7
        // gives 0.5, the left column.
        return ((id - 1) % COUNT + 0.5f) * getWidth() / COUNT;
    }

    private float centerY(int id) {
        return ((id - 1) / COUNT + 0.5f) * getHeight() / COUNT;
    }

    private float radius() {
        // A quarter of a cell; min / COUNT is integer division, so widths 900 and 901 both give
        // 300 / 4 = 75 px.
        return Math.min(getWidth(), getHeight()) / COUNT / 4f;
    }

    /** The block under (x, y), or 0. */
    private int blockAt(float x, float y) {
        for (int id = 1; id <= COUNT * COUNT; id++) {
            // The hit area is 1.5 radii while cell centers lie at least 4 radii apart, so hit
            // areas never overlap and at most one id matches.
            if (Math.hypot(x - centerX(id), y - centerY(id)) <= radius() * 1.5f) {
                return id;
            }
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                wrong = false;
                if (listener != null) {
                    listener.onReset();
                }
                // fall through: the block under the finger is selected too
            case MotionEvent.ACTION_MOVE:
                int id = blockAt(event.getX(), event.getY());
                if (id != 0 && !selected.contains(id)) {
                    selected.add(id);
                    if (listener != null) {
                        listener.onBlockSelected(id);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!selected.isEmpty() && listener != null) {
                    if (answer != null) {
                        boolean matched = Arrays.equals(answer, toArray());
                        wrong = !matched;
                        // Counts the mismatch; once the count drops to 0 or below, the selection
                        // is cleared at once. After setUnMatchExceedBoundary(3), the first two
                        // mismatches stay drawn in red and the third clears. A match never
                        // restores the count.
                        if (!matched && --tryTimes <= 0) {
                            selected.clear();
                        }
                        listener.onGestureEvent(matched);
                    }
                    listener.onGestureFinished();
                }
                break;
        }
        invalidate();
        // Always consumes the event, which keeps the gesture's move and up events coming to this
        // view.
        return true;
    }

    private int[] toArray() {
        int[] values = new int[selected.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = selected.get(i);
        }
        return values;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = wrong ? Color.RED : Color.rgb(0x2D, 0x8C, 0xF0);
        for (int id = 1; id <= COUNT * COUNT; id++) {
            boolean on = selected.contains(id);
            paint.setColor(on ? color : Color.LTGRAY);
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(centerX(id), centerY(id), radius(), paint);
        }
        paint.setColor(color);
        for (int i = 1; i < selected.size(); i++) {
            canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
                    centerX(selected.get(i)), centerY(selected.get(i)), paint);
        }
    }
}
