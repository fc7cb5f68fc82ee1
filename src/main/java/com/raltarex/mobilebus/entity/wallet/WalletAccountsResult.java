/*
 * Holds a response listing the wallet channels already opened: a result code and message, plus a
 * list of OpenedBean pairs that each link an account id to a channel id. Only the inner OpenedBean
 * is Parcelable, so single entries can be passed through Android parcels while the outer result
 * cannot.
 */
package com.raltarex.mobilebus.entity.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * <p>Description: 已开通钱包通道 </p>
 */
public class WalletAccountsResult {

    /**
     * opened : [{"accountId":1000000001,"channelId":19}]
     * resultCode : 0
     * resultMessage : success
     */

    private String resultCode;
    private String resultMessage;
    /**
     * Null if the response had no opened list; the getter hands back the same list object that was
     * set.
     */
    private List<OpenedBean> opened;

    public List<OpenedBean> getOpened() {
        return opened;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setOpened(List<OpenedBean> opened) {
        this.opened = opened;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public static class OpenedBean implements Parcelable {
        /**
         * accountId : 1000000001
         * channelId : 19
         */

        private int accountId;
        /**
         * Both ids are int, so the example account id 1000000001 fits below the int limit of
         * 2147483647; a larger id would not.
         */
        private int channelId;

        public int getAccountId() {
            return accountId;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The two ints are written as accountId then channelId, and the Parcel constructor
            // reads them back in that same order; changing one side without the other swaps the
            // values.
            dest.writeInt(this.accountId);
            dest.writeInt(this.channelId);
        }

        public OpenedBean() {
        }

        protected OpenedBean(Parcel in) {
            this.accountId = in.readInt();
            this.channelId = in.readInt();
        }

        public static final Parcelable.Creator<OpenedBean> CREATOR = new Parcelable.Creator<OpenedBean>() {
            @Override
            public OpenedBean createFromParcel(Parcel source) {
                return new OpenedBean(source);
            }

            @Override
            public OpenedBean[] newArray(int size) {
                return new OpenedBean[size];
            }
        };
    }
}
