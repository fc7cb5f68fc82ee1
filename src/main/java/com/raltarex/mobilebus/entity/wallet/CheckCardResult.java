/*
 * Holds a result code and message, card and bank details, two identifiers and three yes/no flags,
 * and flattens them into an Android Parcel and back. writeToParcel and the protected Parcel
 * constructor walk the same eleven fields in the same order, and CREATOR calls that constructor,
 * so adding or moving a field means editing both in step. The no-arg constructor leaves the
 * strings null and the flags false until setters run.
 */
package com.raltarex.mobilebus.entity.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckCardResult implements Parcelable {
    private String resultCode;
    private String resultMessage;
    /**
     * The three flags default to false, so a flag that was never set reads the same as an explicit
     * false.
     */
    private boolean needSms;
    private String cardType;
    private String bankCode;
    private String bankName;
    private String toknInfID;
    private String txnSrlNo;
    private boolean needExpire;
    private String bank;
    private boolean complexIdentify;

    public String getBank() {
        return bank;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getToknInfID() {
        return toknInfID;
    }

    public String getTxnSrlNo() {
        return txnSrlNo;
    }

    public boolean isComplexIdentify() {
        return complexIdentify;
    }

    public boolean isNeedExpire() {
        return needExpire;
    }

    public boolean isNeedSms() {
        return needSms;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setComplexIdentify(boolean complexIdentify) {
        this.complexIdentify = complexIdentify;
    }

    public void setNeedExpire(boolean needExpire) {
        this.needExpire = needExpire;
    }

    public void setNeedSms(boolean needSms) {
        this.needSms = needSms;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setToknInfID(String toknInfID) {
        this.toknInfID = toknInfID;
    }

    public void setTxnSrlNo(String txnSrlNo) {
        this.txnSrlNo = txnSrlNo;
    }

    public CheckCardResult() {

    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultCode);
        dest.writeString(this.resultMessage);
        // Each of the three flags is written as one byte, 1 or 0, in its own slot between the
        // strings: needSms third, needExpire ninth and complexIdentify last.
        dest.writeByte(this.needSms ? (byte) 1 : (byte) 0);
        dest.writeString(this.cardType);
        dest.writeString(this.bankCode);
        dest.writeString(this.bankName);
        dest.writeString(this.toknInfID);
        dest.writeString(this.txnSrlNo);
        dest.writeByte(this.needExpire ? (byte) 1 : (byte) 0);
        dest.writeString(this.bank);
        dest.writeByte(this.complexIdentify ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads follow the write order field by field; if complexIdentify were read before bank, the
     * data written for bank would be taken as the flag.
     */
    protected CheckCardResult(Parcel in) {
        this.resultCode = in.readString();
        this.resultMessage = in.readString();
        // Any non-zero byte gives true, so the 1 written for a true flag comes back as true.
        this.needSms = in.readByte() != 0;
        this.cardType = in.readString();
        this.bankCode = in.readString();
        this.bankName = in.readString();
        this.toknInfID = in.readString();
        this.txnSrlNo = in.readString();
        this.needExpire = in.readByte() != 0;
        this.bank = in.readString();
        this.complexIdentify = in.readByte() != 0;
    }

    /**
     * Android finds this public static field by the name CREATOR; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<CheckCardResult> CREATOR = new Parcelable.Creator<CheckCardResult>() {
        @Override
        public CheckCardResult createFromParcel(Parcel source) {
            return new CheckCardResult(source);
        }

        @Override
        public CheckCardResult[] newArray(int size) {
            return new CheckCardResult[size];
        }
    };
}
