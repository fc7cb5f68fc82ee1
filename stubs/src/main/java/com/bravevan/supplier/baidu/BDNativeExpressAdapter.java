// Stands in for the ad SDK's BDNativeExpressAdapter: receives the events of a Baidu native express item.
package com.bravevan.supplier.baidu;

import com.melsaro.sdk.AdLoadError;

public interface BDNativeExpressAdapter extends BDNativeExpressSmartListener {

    void onADClose(BDNativeExpressItem item);

    void runBaseFailed(AdLoadError error);
}
