/*
 * Holds the response listing wallet channels that can be opened: a result code and message, plus a
 * list of ChannelsBean entries. Each entry describes one channel's name, issuer, activity text and
 * link, its bind, unbind, recharge, withdraw, pay and logoff permissions, its SMS requirements and
 * a bitmask of binding elements. ChannelsBean is Parcelable so that one channel can be handed
 * between Android components, for example inside WalletChannelBean; the outer result is not. The
 * Parcel write and read methods must list every field in the same order, because the stream
 * carries no field names.
 */
package com.raltarex.mobilebus.entity.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * <p>Description: 开通钱包通道 </p>
 */
public class WalletChannelsResult {


    /**
     * channels : [{"canRecharge":true,"canWithdraw":true,"canPay":true,"canLogoff":true,"name":"银行渠道","id":21,"allowUpdateBind":false,"elements":161,"activityUrl":"http://203.0.113.10:18031/campaign.html","issuer":"Issuer101","needIdCardImg":false,"allowBind":true,"allowUnbind":true,"allowLogoff":true,"activity":"首次注册城市通卡，赠送2元钱包余额","allowWithdraw":true,"allowPay":true,"allowRecharge":true}]
     * resultCode : 0
     * resultMessage : success
     */

    private String resultCode;
    private String resultMessage;
    /**
     * Stays null if the response had no channels entry, and the getter returns that null as is.
     */
    private List<ChannelsBean> channels;

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    /**
     * resultCode is a String, so the example success value 0 arrives as the text "0" and has to be
     * compared as a string.
     */
    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setChannels(List<ChannelsBean> channels) {
        this.channels = channels;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    /**
     * Holds one channel's settings. Each boolean defaults to false and each String to null when
     * nothing sets it, so a permission left out of the response reads as false from its is-getter.
     */
    public static class ChannelsBean implements Parcelable {
        /**
         * canRecharge : true 是否允许充值
         * canWithdraw : true 是否允许提现
         * canPay : true 是否允许消费
         * canLogoff : true 是否允许注销
         * name : 银行渠道
         * id : 21
         * allowUpdateBind : false 是否允许更新绑卡信息
         * elements : 161 绑卡要求的元素（按位编码）
         * activityUrl : http://203.0.113.10:18031/campaign.html
         * issuer : Issuer101
         * needIdCardImg : false 是否要求身份证照片
         * allowBind : true  是否允许绑卡
         * allowUnbind : true  是否允许解绑
         * allowLogoff : true 是否允许注销帐户
         * activity : 首次注册城市通卡，赠送2元钱包余额
         * allowWithdraw : true  是否允许提现
         * allowPay : true 是否允许支付
         * allowRecharge : true 是否允许充值
         * elements :  161 绑卡要求的元素（按位编码）；
         * 0：银行卡号；1：有效期；2：安全码；4：账单地址；8：健身房地址；16：身份证正面；
         * 32：身份证反面；64：手持身份证正面；128：手持身份证反面
         */

        private boolean allowRecharge;
        private boolean allowWithdraw;
        private boolean allowPay;
        private boolean allowLogoff;
        private boolean needIdCardImg;
        /**
         * elements is kept as a raw int, and a single requirement is tested with a bitwise AND
         * against the values listed above. For example, the example value 161 = 128 + 32 + 1, so
         * (161 & 32) != 0 while (161 & 16) == 0.
         */
        private int elements;
        private String name;
        /**
         * The channel id is a plain int, the same type as WalletAccountsResult.OpenedBean's
         * channelId, so an opened account can be matched to its channel by comparing the two.
         */
        private int id;
        private String activityUrl;
        private String issuer;
        private boolean allowBind;
        private boolean allowUnbind;
        private boolean allowUpdateBind;
        private String activity;
        /**
         * The three need*Sms flags, threeAgreementName and bankSupportAll have no entry in the
         * example above; when nothing sets them they stay false or null.
         */
        private boolean needLogoffSms;
        private boolean needRechargeSms;
        private boolean needWithdrawSms;
        private String threeAgreementName;
        private boolean bankSupportAll;


        public boolean isBankSupportAll() {
            return bankSupportAll;
        }

        public void setBankSupportAll(boolean bankSupportAll) {
            this.bankSupportAll = bankSupportAll;
        }

        public String getThreeAgreementName() {
            return threeAgreementName;
        }

        public void setThreeAgreementName(String threeAgreementName) {
            this.threeAgreementName = threeAgreementName;
        }

        public boolean isNeedLogoffSms() {
            return needLogoffSms;
        }

        public boolean isNeedRechargeSms() {
            return needRechargeSms;
        }

        public boolean isNeedWithdrawSms() {
            return needWithdrawSms;
        }

        public void setNeedLogoffSms(boolean needLogoffSms) {
            this.needLogoffSms = needLogoffSms;
        }

        public void setNeedRechargeSms(boolean needRechargeSms) {
            this.needRechargeSms = needRechargeSms;
        }

        public void setNeedWithdrawSms(boolean needWithdrawSms) {
            this.needWithdrawSms = needWithdrawSms;
        }

        public boolean isAllowRecharge() {
            return allowRecharge;
        }

        public boolean isAllowWithdraw() {
            return allowWithdraw;
        }

        public boolean isAllowPay() {
            return allowPay;
        }

        public boolean isAllowLogoff() {
            return allowLogoff;
        }

        public boolean isNeedIdCardImg() {
            return needIdCardImg;
        }

        public int getElements() {
            return elements;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public String getIssuer() {
            return issuer;
        }

        public boolean isAllowBind() {
            return allowBind;
        }

        public boolean isAllowUnbind() {
            return allowUnbind;
        }

        public boolean isAllowUpdateBind() {
            return allowUpdateBind;
        }

        public String getActivity() {
            return activity;
        }

        public void setAllowRecharge(boolean allowRecharge) {
            this.allowRecharge = allowRecharge;
        }

        public void setAllowWithdraw(boolean allowWithdraw) {
            this.allowWithdraw = allowWithdraw;
        }

        public void setAllowPay(boolean allowPay) {
            this.allowPay = allowPay;
        }

        public void setAllowLogoff(boolean allowLogoff) {
            this.allowLogoff = allowLogoff;
        }

        public void setNeedIdCardImg(boolean needIdCardImg) {
            this.needIdCardImg = needIdCardImg;
        }

        public void setElements(int elements) {
            this.elements = elements;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public void setIssuer(String issuer) {
            this.issuer = issuer;
        }

        public void setAllowBind(boolean allowBind) {
            this.allowBind = allowBind;
        }

        public void setAllowUnbind(boolean allowUnbind) {
            this.allowUnbind = allowUnbind;
        }

        public void setAllowUpdateBind(boolean allowUpdateBind) {
            this.allowUpdateBind = allowUpdateBind;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        /**
         * The no-argument constructor is for normal creation; the protected Parcel constructor
         * below is the one CREATOR calls.
         */
        public ChannelsBean() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all 19 fields in a fixed order that differs from the declaration order:
            // strings through writeString, ints through writeInt, and each boolean as one byte, 1
            // for true and 0 for false. A new field has to go in at the same position here and in
            // the Parcel constructor, or every later value is read into the wrong field.
            dest.writeString(this.name);
            dest.writeString(this.issuer);
            dest.writeByte(this.needIdCardImg ? (byte) 1 : (byte) 0);
            dest.writeInt(this.elements);
            dest.writeString(this.activity);
            dest.writeString(this.activityUrl);
            dest.writeByte(this.allowRecharge ? (byte) 1 : (byte) 0);
            dest.writeByte(this.allowWithdraw ? (byte) 1 : (byte) 0);
            dest.writeByte(this.allowPay ? (byte) 1 : (byte) 0);
            dest.writeByte(this.allowLogoff ? (byte) 1 : (byte) 0);
            dest.writeInt(this.id);
            dest.writeByte(this.bankSupportAll ? (byte) 1 : (byte) 0);
            dest.writeByte(this.allowBind ? (byte) 1 : (byte) 0);
            dest.writeByte(this.allowUnbind ? (byte) 1 : (byte) 0);
            dest.writeByte(this.needRechargeSms ? (byte) 1 : (byte) 0);
            dest.writeByte(this.needWithdrawSms ? (byte) 1 : (byte) 0);
            dest.writeByte(this.allowUpdateBind ? (byte) 1 : (byte) 0);
            dest.writeByte(this.needLogoffSms ? (byte) 1 : (byte) 0);
            // threeAgreementName is written last; readString gives back null for a null written
            // here, so a missing name survives the round trip.
            dest.writeString(this.threeAgreementName);
        }

        protected ChannelsBean(Parcel in) {
            this.name = in.readString();
            this.issuer = in.readString();
            // Any non-zero byte reads back as true, so the 1/0 bytes written above restore each
            // flag exactly.
            this.needIdCardImg = in.readByte() != 0;
            this.elements = in.readInt();
            this.activity = in.readString();
            this.activityUrl = in.readString();
            this.allowRecharge = in.readByte() != 0;
            this.allowWithdraw = in.readByte() != 0;
            this.allowPay = in.readByte() != 0;
            this.allowLogoff = in.readByte() != 0;
            // id is read between the four allow flags and bankSupportAll, exactly where it was
            // written; moving it on one side only would shift every later byte.
            this.id = in.readInt();
            this.bankSupportAll = in.readByte() != 0;
            this.allowBind = in.readByte() != 0;
            this.allowUnbind = in.readByte() != 0;
            this.needRechargeSms = in.readByte() != 0;
            this.needWithdrawSms = in.readByte() != 0;
            this.allowUpdateBind = in.readByte() != 0;
            this.needLogoffSms = in.readByte() != 0;
            this.threeAgreementName = in.readString();
        }

        /**
         * CREATOR is the static field Android looks up by name to rebuild a ChannelsBean, as
         * WalletChannelBean's readParcelable call does; newArray just allocates a typed array of
         * nulls.
         */
        public static final Parcelable.Creator<ChannelsBean> CREATOR = new Parcelable.Creator<ChannelsBean>() {
            @Override
            public ChannelsBean createFromParcel(Parcel source) {
                return new ChannelsBean(source);
            }

            @Override
            public ChannelsBean[] newArray(int size) {
                return new ChannelsBean[size];
            }
        };
    }
}
