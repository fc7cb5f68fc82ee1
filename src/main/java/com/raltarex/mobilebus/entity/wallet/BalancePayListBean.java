/*
 * Holds one trade record and lets Android pass it between components by flattening it into a
 * Parcel and rebuilding it from one. writeToParcel writes all eleven fields in a fixed order and
 * the protected Parcel constructor reads them back in that same order, while CREATOR calls that
 * constructor, so the three must change together. The public no-arg constructor gives an empty
 * record for setters to fill.
 */
package com.raltarex.mobilebus.entity.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public class BalancePayListBean implements Parcelable {
    private String tradeDate;
    private String tradeTime;
    private String tradeType;
    /**
     * Both amounts are doubles, so arithmetic on them carries binary rounding, for example 0.1 +
     * 0.2 gives 0.30000000000000004; display code has to round.
     */
    private double tradeAmount;
    private double realTradeAmount;
    private String tradeRemark;
    private String transId;
    private String productName;
    private String acctNo;
    private String assAcctNo;
    private String assAcctName;

    public String getAcctNo() {
        return acctNo;
    }

    public String getAssAcctName() {
        return assAcctName;
    }

    public String getAssAcctNo() {
        return assAcctNo;
    }

    public String getProductName() {
        return productName;
    }

    public double getRealTradeAmount() {
        return realTradeAmount;
    }

    public double getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeRemark() {
        return tradeRemark;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getTransId() {
        return transId;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public void setAssAcctName(String assAcctName) {
        this.assAcctName = assAcctName;
    }

    public void setAssAcctNo(String assAcctNo) {
        this.assAcctNo = assAcctNo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRealTradeAmount(double realTradeAmount) {
        this.realTradeAmount = realTradeAmount;
    }

    public void setTradeAmount(double tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeRemark(String tradeRemark) {
        this.tradeRemark = tradeRemark;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit default one; without
     * it, code that creates an empty record and fills it through setters would not compile.
     */
    public BalancePayListBean() {

    }

    @Override
    public int describeContents() {
        // 0 means the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the whole layout, because a Parcel stores no field names: seven strings
        // and two doubles, the doubles in fourth and fifth place. A null string is written and
        // later read back as null.
        dest.writeString(this.tradeDate);
        dest.writeString(this.tradeTime);
        dest.writeString(this.tradeType);
        dest.writeDouble(this.tradeAmount);
        dest.writeDouble(this.realTradeAmount);
        dest.writeString(this.tradeRemark);
        dest.writeString(this.transId);
        dest.writeString(this.productName);
        dest.writeString(this.acctNo);
        dest.writeString(this.assAcctNo);
        dest.writeString(this.assAcctName);
    }

    /**
     * Reads must mirror the write order exactly; if, say, tradeRemark were read before
     * realTradeAmount, values would land in the wrong fields.
     */
    protected BalancePayListBean(Parcel in) {
        this.tradeDate = in.readString();
        this.tradeTime = in.readString();
        this.tradeType = in.readString();
        this.tradeAmount = in.readDouble();
        this.realTradeAmount = in.readDouble();
        this.tradeRemark = in.readString();
        this.transId = in.readString();
        this.productName = in.readString();
        this.acctNo = in.readString();
        this.assAcctNo = in.readString();
        this.assAcctName = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild objects, and it passes
     * rebuilding to the protected constructor.
     */
    public static final Parcelable.Creator<BalancePayListBean> CREATOR = new Parcelable.Creator<BalancePayListBean>() {
        @Override
        public BalancePayListBean createFromParcel(Parcel source) {
            return new BalancePayListBean(source);
        }

        @Override
        public BalancePayListBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new BalancePayListBean[size];
        }
    };
}
