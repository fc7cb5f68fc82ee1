/*
 * Immutable outcome of a card operation. The constructor fixes ok and info, so a caller must check
 * isOk before treating info as data.
 */
package com.raltarex.mobilebus.entity.nfc;

/**
 * Outcome of a card operation: info is the JSON data when ok, else the error text.
 */
public class NfcResult {
    private String info;
    private boolean ok;

    public NfcResult(boolean ok, String info) {
        this.ok = ok;
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    public boolean isOk() {
        return ok;
    }
}
