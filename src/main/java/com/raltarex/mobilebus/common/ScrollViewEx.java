/*
 * Scroll view that declines to intercept a horizontal drag when it lands on one of the excluded
 * views, so that child can handle it, while every other gesture goes through ScrollView's normal
 * interception.
 */
package com.raltarex.mobilebus.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class ScrollViewEx extends ScrollView
{
  float startX = 0.0F;
  float startY = 0.0F;

  private List<View> excludedViews = new ArrayList();

  private boolean isTouchInExcludedViews(MotionEvent event)
  {
    Rect rect = new Rect();
    for (View view : this.excludedViews) {
      // getHitRect gives the rectangle in the child's parent coordinates, which are tested against
      // the event's coordinates.
      view.getHitRect(rect);
      if (rect.contains((int)event.getX(), (int)event.getY())) {
        return true;
      }
    }
    return false;
  }

  // Horizontal drags over excluded views are left to those views instead of scrolling.
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    // Action 0 is ACTION_DOWN and records the starting point, and action 2 is ACTION_MOVE and
    // measures from that point.
    switch (event.getAction()) {
    case 0:
      this.startX = event.getX();
      this.startY = event.getY();
      break;
    case 2:
      float deltaX = Math.abs(event.getX() - this.startX);
      float deltaY = Math.abs(event.getY() - this.startY);
      // A move of 30 horizontally and 10 vertically gives a ratio of 3 and counts as horizontal. A
      // zero deltaY with a nonzero deltaX gives infinity, which also counts, while both zero give
      // NaN, which does not.
      if (deltaX / deltaY > 1.0F) {
        if (isTouchInExcludedViews(event)) {
          return false;
        }
      }
      break;
    }
    return super.onInterceptTouchEvent(event);
  }

  public ScrollViewEx(Context context) {
    super(context);
  }

  public ScrollViewEx(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ScrollViewEx(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
}
