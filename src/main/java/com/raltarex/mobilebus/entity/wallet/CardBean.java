/*
 * Holds one bank card record and flattens it into an Android Parcel and back, so it can be passed
 * between components. writeToParcel and the protected Parcel constructor cover the same eleven
 * fields in the same order, and CREATOR routes rebuilding through that constructor. The public
 * no-arg constructor gives an empty record for setters to fill.
 */
package com.raltarex.mobilebus.entity.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public class CardBean implements Parcelable {

    /**
     * A long here, while CardTrunBean.CardListBean keeps the card id as a String; moving 42L
     * across needs Long.toString, giving "42", and Long.parseLong on the way back.
     */
    private long cardId;
    /**
     * Exposed through isDefaultPay, unlike CardTrunBean.CardListBean, which uses getDefaultPay for
     * its flag.
     */
    private boolean defaultPay;
    private String cardNo;
    private long cardOrd;
    private String cardType;
    private String phone;
    private String cvn2;
    private String expired;
    private String bankName;
    private String bankFullName;
    private String bank;

    public String getBank() {
        return bank;
    }

    public String getBankFullName() {
        return bankFullName;
    }

    public String getBankName() {
        return bankName;
    }

    public long getCardId() {
        return cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public long getCardOrd() {
        return cardOrd;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCvn2() {
        return cvn2;
    }

    public String getExpired() {
        return expired;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isDefaultPay() {
        return defaultPay;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankFullName(String bankFullName) {
        this.bankFullName = bankFullName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardOrd(long cardOrd) {
        this.cardOrd = cardOrd;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCvn2(String cvn2) {
        this.cvn2 = cvn2;
    }

    public void setDefaultPay(boolean defaultPay) {
        this.defaultPay = defaultPay;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public CardBean() {

    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.cardId);
        // The flag is stored as one byte, 1 for true and 0 for false, in second place after the
        // long cardId.
        dest.writeByte(this.defaultPay ? (byte) 1 : (byte) 0);
        dest.writeString(this.cardNo);
        dest.writeLong(this.cardOrd);
        dest.writeString(this.cardType);
        dest.writeString(this.phone);
        dest.writeString(this.cvn2);
        dest.writeString(this.expired);
        dest.writeString(this.bankName);
        dest.writeString(this.bankFullName);
        dest.writeString(this.bank);
    }

    /**
     * Reads mirror the write order; the byte read second becomes true for any non-zero value, so a
     * written 1 comes back as true.
     */
    protected CardBean(Parcel in) {
        this.cardId = in.readLong();
        this.defaultPay = in.readByte() != 0;
        this.cardNo = in.readString();
        this.cardOrd = in.readLong();
        this.cardType = in.readString();
        this.phone = in.readString();
        this.cvn2 = in.readString();
        this.expired = in.readString();
        this.bankName = in.readString();
        this.bankFullName = in.readString();
        this.bank = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR; newArray gives an array of
     * nulls.
     */
    public static final Parcelable.Creator<CardBean> CREATOR = new Parcelable.Creator<CardBean>() {
        @Override
        public CardBean createFromParcel(Parcel source) {
            return new CardBean(source);
        }

        @Override
        public CardBean[] newArray(int size) {
            return new CardBean[size];
        }
    };
}
