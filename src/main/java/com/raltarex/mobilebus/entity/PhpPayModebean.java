/*
 * Read-only and filled from JSON; the underscored names match the keys, and is_open is false when
 * its key is absent.
 */
package com.raltarex.mobilebus.entity;

/**
 * A pay mode from the app control service; type is "alipay" or "wxpay".
 */
public class PhpPayModebean {
    private String alias_name;
    private boolean is_open;
    private String type;

    public String getAlias_name() {
        return alias_name;
    }

    public boolean isIs_open() {
        return is_open;
    }

    public String getType() {
        return type;
    }
}
