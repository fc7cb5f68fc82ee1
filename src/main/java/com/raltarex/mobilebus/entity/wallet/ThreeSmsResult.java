/*
 * Result of the third-party SMS step, carrying two string identifiers; ThreeUnBindBean's body has
 * fields with the same names, so the values can be copied across as is.
 */
package com.raltarex.mobilebus.entity.wallet;

/**
 * <p>Description: tokninfId </p>
 */
public class ThreeSmsResult {


    /**
     * toknInfID : abajkjfld
     * txnSrlNo : 345646565645
     */

    private String toknInfID;
    private String txnSrlNo;

    public String getToknInfID() {
        return toknInfID;
    }

    public String getTxnSrlNo() {
        return txnSrlNo;
    }

    public void setToknInfID(String toknInfID) {
        this.toknInfID = toknInfID;
    }

    public void setTxnSrlNo(String txnSrlNo) {
        this.txnSrlNo = txnSrlNo;
    }
}
