// Stands in for it.sephiroth's HListView: a horizontal list showing its adapter's views in a row.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends HorizontalScrollView {

    private final LinearLayout row;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // A null adapter throws here, unlike HListView, which accepts null.
        adapter.registerDataSetObserver(observer);
        fill();
    }

    /** Scrolls so the item at position is at the left edge. */
    public void setSelection(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                View child = row.getChildAt(position);
                if (child != null) {
                    scrollTo(child.getLeft(), 0);
                }
            }
        });
    }

    private void fill() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Builds every item at once with no convertView, unlike HListView, which recycles
            // views.
            row.addView(adapter.getView(i, null, row));
        }
    }
}
