// Stands in for the codbking date dialog's confirm listener (OnSureLisener).
package com.melsaro.sdk;

import java.util.Date;

public interface DateConfirmListener {

    void onDateConfirmed(Date date);
}
