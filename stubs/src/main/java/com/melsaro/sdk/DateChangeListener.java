// Stands in for the codbking date dialog's change listener (OnChangeLisener).
package com.melsaro.sdk;

import java.util.Date;

public interface DateChangeListener {

    void onDateChanged(Date date);
}
