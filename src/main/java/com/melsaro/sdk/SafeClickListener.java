/*
 * Debounces clicks: subclasses put their action in onSafeClick, which runs only for clicks at
 * least 500 ms after the last one let through.
 */
package com.melsaro.sdk;

import android.view.View;

/**
 * A click listener that ignores a second click within half a second.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private long lastClick;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Dropped clicks leave lastClick unchanged, so the window counts from the last accepted
        // click. The first click always passes because lastClick starts at 0.
        if (now - lastClick >= 500) {
            lastClick = now;
            onSafeClick(v);
        }
    }

    protected abstract void onSafeClick(View v);
}
