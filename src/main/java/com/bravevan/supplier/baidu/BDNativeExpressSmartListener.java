/*
 * Callbacks for one BDNativeExpressItem's click, exposure, exposure-failure, status-change and
 * union-click events, each passed that item.
 */
package com.bravevan.supplier.baidu;

public interface BDNativeExpressSmartListener {
    void onClick(BDNativeExpressItem view);

    void onExposed(BDNativeExpressItem view);

    void onADExposureFailed(BDNativeExpressItem view, int inf);

    void onStatusChanged(BDNativeExpressItem  view);

    void onUnionClick(BDNativeExpressItem view);
}
