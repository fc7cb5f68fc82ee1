/*
 * Describes one option in a payment selection list: a type string that starts as "card", a
 * selected flag, an Alipay flag, a wallet channel and a bank card reference, and an int
 * discountBalance. It is Parcelable so the option can travel between Android components. The write
 * and read methods keep the same six-step order, with alipay last even though it is declared first
 * among the flags.
 */
package com.raltarex.mobilebus.entity.wallet;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>Description: 支付选择 </p>
 */
public class WalletPaySelectBean implements Parcelable {


    /**
     * A bean built with the no-argument constructor gets the defaults "card", false and false; the
     * Parcel constructor overwrites all three with the written values, including a null type.
     */
    private String type = "card";
    private boolean selected = false;
    private boolean alipay = false;

    public boolean isAlipay() {
        return alipay;
    }

    public void setAlipay(boolean alipay) {
        this.alipay = alipay;
    }

    private WalletChannelBean walletChannel;
    /**
     * CardBean has to be Parcelable, because writeParcelable below accepts only Parcelable values;
     * either reference may be null.
     */
    private CardBean bankCard;
    //账户余额对应全优惠实体
    private int discountBalance;

    public CardBean getBankCard() {
        return bankCard;
    }

    public int getDiscountBalance() {
        return discountBalance;
    }

    public String getType() {
        return type;
    }

    public WalletChannelBean getWalletChannel() {
        return walletChannel;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBankCard(CardBean bankCard) {
        this.bankCard = bankCard;
    }

    public void setDiscountBalance(int discountBalance) {
        this.discountBalance = discountBalance;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWalletChannel(WalletChannelBean walletChannel) {
        this.walletChannel = walletChannel;
    }

    public WalletPaySelectBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.walletChannel, flags);
        dest.writeParcelable(this.bankCard, flags);
        dest.writeInt(this.discountBalance);
        // alipay is written after discountBalance and read back at the same position; a field
        // inserted on only one side would shift it.
        dest.writeByte(this.alipay ? (byte) 1 : (byte) 0);
    }

    protected WalletPaySelectBean(Parcel in) {
        this.type = in.readString();
        this.selected = in.readByte() != 0;
        this.walletChannel = in.readParcelable(WalletChannelBean.class.getClassLoader());
        this.bankCard = in.readParcelable(CardBean.class.getClassLoader());
        this.discountBalance = in.readInt();
        this.alipay = in.readByte() != 0;
    }

    public static final Parcelable.Creator<WalletPaySelectBean> CREATOR = new Parcelable.Creator<WalletPaySelectBean>() {
        @Override
        public WalletPaySelectBean createFromParcel(Parcel source) {
            return new WalletPaySelectBean(source);
        }

        @Override
        public WalletPaySelectBean[] newArray(int size) {
            return new WalletPaySelectBean[size];
        }
    };
}
