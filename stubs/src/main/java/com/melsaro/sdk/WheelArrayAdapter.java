// Stands in for kankan.wheel's ArrayWheelAdapter: the items a WheelView shows.
package com.melsaro.sdk;

import android.content.Context;

public class WheelArrayAdapter<T> {

    private final T[] items;

    public WheelArrayAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    /**
     * A bad index throws here, while ArrayWheelAdapter returns null.
     */
    public CharSequence getItemText(int index) {
        return String.valueOf(items[index]);
    }
}
