/*
 * A rounded-corner floating panel that the user can drag around inside its parent and that snaps
 * to the left or right side when released. Its drag limits are set in a task posted from
 * onAttachedToWindow, which runs once the parent and the panel have been laid out and have real
 * sizes. All touch handling lives in onInterceptTouchEvent. DOWN records where the finger sits
 * relative to the panel, MOVE places the panel under the finger within a margin, and UP snaps it
 * sideways. UP also claims the gesture when the finger moved more than the touch slop, so a drag
 * does not click a child.
 */
package com.bravevan.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SplashZoomOutLayout extends FrameLayout {

    private float touchOffsetX; // 触摸点相对左边界偏移
    private float touchOffsetY; // 触摸点相对上边界偏移

    private int edgeMargin;

    private int maxY;
    private int maxX;

    private final int touchSlop; // 滑动距离阈值

    private float moveDistanceX, moveDistanceY; // 累计滑动距离

    public SplashZoomOutLayout(Context context, int magin) {
        super(context);

        // Corner radius 10 is in pixels; with setClipToOutline on API 21+ the children are clipped
        // to the rounded shape too.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(10);
        setBackgroundDrawable(gd);
        if (Build.VERSION.SDK_INT >= 21) {
            setClipToOutline(true);
        }

        edgeMargin = magin;
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                View parentView = (View) getParent();
                if (parentView == null) {
                    return;
                }
                int parentW = parentView.getWidth();
                int parentH = parentView.getHeight();
                // Largest x or y that keeps the far edge edgeMargin from the parent's edge, e.g.
                // parent 1080 wide, panel 300, margin 20 gives maxX = 760; until this runs both
                // stay 0.
                maxY = parentH - getHeight() - edgeMargin;
                maxX = parentW - getWidth() - edgeMargin;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 拖动并在抬起时贴边
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Negative when the finger is right of or below the panel's origin, e.g. x 100
                // touched at raw 150 gives -50, so a later raw 250 puts the panel at 200 and the
                // finger stays on the same spot.
                touchOffsetX = getX() - ev.getRawX();
                touchOffsetY = getY() - ev.getRawY();
                moveDistanceX = 0;
                moveDistanceY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float newX = ev.getRawX() + touchOffsetX;
                float newY = ev.getRawY() + touchOffsetY;


                // 累计滑动距离
                moveDistanceX += Math.abs(newX - getX());
                // Added before clamping and measured from the current position, so pushing against
                // a bound still counts as movement.
                moveDistanceY += Math.abs(newY - getY());

                if (newX < edgeMargin) {
                    newX = edgeMargin;
                } else if (newX > maxX) {
                    newX = maxX;
                }

                if (newY < edgeMargin) {
                    newY = edgeMargin;
                } else if (newY > maxY) {
                    newY = maxY;
                }
                float finalNewX = newX;
                float finalNewY = newY;
                // A zero duration moves the panel at once, tracking the finger.
                animate().x(finalNewX).y(finalNewY).setDuration(0).start();
                break;
            case MotionEvent.ACTION_UP:
                float targetX;
                // Uses the unclamped finger position, so a release past a bound still snaps by
                // where the finger is.
                newX = ev.getRawX() + touchOffsetX;
                // Snaps right when the position passes half of maxX, e.g. maxX 760 and newX 400
                // gives 800 > 760, so x becomes 760; otherwise x becomes edgeMargin.
                if (newX * 2 > maxX) {
                    targetX = maxX;
                } else {
                    targetX = edgeMargin;
                }
                animate().x(targetX).setDuration(0).start();

                // 若为点击或微小滑动则放行
                if (moveDistanceX <= touchSlop && moveDistanceY <= touchSlop) {
                    // Handing back the default result lets a tap through to the child view under
                    // the finger.
                    return super.onInterceptTouchEvent(ev);
                }
                return true; // 拦截事件避免触发子View点击
        }

        return super.onInterceptTouchEvent(ev);
    }
}
