/*
 * onClick calls onSingleClick only when CommonUtils.isFastClick() reports no fast click; otherwise
 * the click is dropped without effect.
 */
package listener;

import android.view.View;

import com.raltarex.mobilebus.core.utils.CommonUtils;

/**
 * A click listener that ignores a second click coming right after the first.
 */
public abstract class SingleClickListener implements View.OnClickListener {

    public abstract void onSingleClick(View view);

    @Override
    public void onClick(View view) {
        if (!CommonUtils.isFastClick()) {
            onSingleClick(view);
        }
    }
}
