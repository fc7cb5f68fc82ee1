// Stands in for kankan.wheel's OnWheelChangedListener.
package com.melsaro.sdk;

import kankan.wheel.widget.WheelView;

public interface WheelChangeListener {

    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
