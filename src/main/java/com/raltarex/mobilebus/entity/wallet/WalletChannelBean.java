/*
 * Combines one channel description from WalletChannelsResult with the matching opened account from
 * WalletAccountsResult and a balance, so a single Parcelable object can carry a wallet channel
 * between Android components. Writing and reading use the same three-step order: channel, opened
 * account, balance.
 */
package com.raltarex.mobilebus.entity.wallet;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>Description: 钱包通道信息 </p>
 */
public class WalletChannelBean implements Parcelable {


    /*
    三方
     */
    private WalletChannelsResult.ChannelsBean channelsBean;
    /*
    已开通
     */
    private WalletAccountsResult.OpenedBean openedBean;
    /*
    余额，查询具体渠道的余额时赋值
     */
    private Integer balance = 0;


    /**
     * Balance starts at 0 rather than null; setBalance accepts null, and both writeValue and the
     * Integer cast in the Parcel constructor pass a null through.
     */
    public Integer getBalance() {
        return balance;
    }

    public WalletChannelsResult.ChannelsBean getChannelsBean() {
        return channelsBean;
    }

    public WalletAccountsResult.OpenedBean getOpenedBean() {
        return openedBean;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public void setChannelsBean(WalletChannelsResult.ChannelsBean channelsBean) {
        this.channelsBean = channelsBean;
    }

    public void setOpenedBean(WalletAccountsResult.OpenedBean openedBean) {
        this.openedBean = openedBean;
    }

    public WalletChannelBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable accepts null nested beans, so a channel with no opened account still
        // round-trips; the readParcelable calls below pass each nested class's loader so that the
        // right CREATOR is found.
        dest.writeParcelable(this.channelsBean, flags);
        dest.writeParcelable(this.openedBean, flags);
        dest.writeValue(this.balance);
    }

    protected WalletChannelBean(Parcel in) {
        this.channelsBean = in.readParcelable(WalletChannelsResult.ChannelsBean.class.getClassLoader());
        this.openedBean = in.readParcelable(WalletAccountsResult.OpenedBean.class.getClassLoader());
        this.balance = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<WalletChannelBean> CREATOR = new Parcelable.Creator<WalletChannelBean>() {
        @Override
        public WalletChannelBean createFromParcel(Parcel source) {
            return new WalletChannelBean(source);
        }

        @Override
        public WalletChannelBean[] newArray(int size) {
            return new WalletChannelBean[size];
        }
    };
}
