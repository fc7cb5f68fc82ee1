package com.raltarex.mobilebus.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MListView extends ListView
{
  // Measure with an unbounded height so the list shows all rows inside a scroll view.
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // 536870911 is the largest size a measure spec can hold, and -2147483648 is AT_MOST, so the
    // list measures every row instead of scrolling inside its parent.
    super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, -2147483648));
  }

  public MListView(Context context) {
    super(context);
  }

  public MListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MListView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr); } 
}
