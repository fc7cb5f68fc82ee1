/*
 * Holds card fields read over NFC. All are strings, and all are read only through getters. The
 * class implements Serializable, so a whole instance can be passed where serialised objects are
 * accepted.
 */
package com.raltarex.mobilebus.entity.nfc;

import java.io.Serializable;

/**
 * Card data read over NFC; months are yyyyMM, dates yyyyMMdd.
 */
public class NfcCardInfo implements Serializable {
    private String annualCheckDate;
    /**
     * balance is text, not a number, so callers must parse it. With fen as the unit, "1234" means
     * 12.34 yuan.
     */
    private String balance;
    private String cardEndDate;
    private String cardNo;
    private String cardType;
    private String monthEnd;
    /**
     * ypCardIsUsed is stored as given, and nothing here interprets it.
     */
    private String ypCardIsUsed;

    public String getAnnualCheckDate() {
        return annualCheckDate;
    }

    /** Balance in fen. */
    public String getBalance() {
        return balance;
    }

    public String getCardEndDate() {
        return cardEndDate;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getMonthEnd() {
        return monthEnd;
    }

    public String getYpCardIsUsed() {
        return ypCardIsUsed;
    }
}
