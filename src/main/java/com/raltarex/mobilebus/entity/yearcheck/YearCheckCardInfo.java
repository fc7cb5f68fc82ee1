/*
 * Wraps one CardBean so the card details can travel between Android components as a Parcelable.
 * The outer writeToParcel hands the card to Parcel.writeParcelable, and the Parcel constructor
 * reads it back through CardBean's CREATOR. CardBean writes 16 strings, one int and one byte in a
 * fixed order, and its Parcel constructor must read them back in that same order. Field defaults
 * of "" apply only to the no-arg constructor, since unparcelling assigns every field from the
 * stream.
 */
package com.raltarex.mobilebus.entity.yearcheck;

import android.os.Parcel;
import android.os.Parcelable;

public class YearCheckCardInfo implements Parcelable {
    /**
     * card stays null until setCard is called; a null card also survives parcelling, because
     * writeParcelable records a null marker and readParcelable returns null for it.
     */
    private CardBean card;

    public YearCheckCardInfo() {
    }

    public CardBean getCard() {
        return card;
    }

    public void setCard(CardBean card) {
        this.card = card;
    }


    @Override
    public int describeContents() {
        // Returns 0 because neither this class nor CardBean writes file descriptors into the
        // Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the card's class name before its contents, which is what lets
        // readParcelable find CardBean.CREATOR on the reading side.
        dest.writeParcelable(this.card, flags);
    }

    protected YearCheckCardInfo(Parcel in) {
        // Passes CardBean's class loader so the class named in the stream can be resolved when
        // rebuilding the card.
        this.card = in.readParcelable(CardBean.class.getClassLoader());
    }

    /**
     * Android finds this through a public static final field named exactly CREATOR; renaming it or
     * dropping a modifier stops the class from being unparcelled.
     */
    public static final Creator<YearCheckCardInfo> CREATOR = new Creator<YearCheckCardInfo>() {
        @Override
        public YearCheckCardInfo createFromParcel(Parcel source) {
            return new YearCheckCardInfo(source);
        }

        @Override
        public YearCheckCardInfo[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, for the framework to fill
            // in.
            return new YearCheckCardInfo[size];
        }
    };

    public static class CardBean implements Parcelable {

        /**
         * These "" defaults hold only for instances made with the no-arg constructor; the Parcel
         * constructor replaces each one with readString, which returns null where a null was
         * written.
         */
        private String cardNo = "";
        private String cardType = "";
        private String cardTypeNo = "";
        private String areaCode = "";
        private String cardCity = "";
        /**
         * status is the only int field and is parcelled in sixth position, between cardCity and
         * cardBalance.
         */
        private int status;
        private String cardBalance = "";
        private String disCount = "";
        private String idCard = "";
        private String username = "";
        private String ypChargeMonth = "";
        private String ypChargeNum = "";
        private String ypNum = "";
        private String valid = "";
        private String ypAftNum = "";
        private String ypFee = "";
        private String binCardErr = "";
        /**
         * yp has no String form and is parcelled as a single byte at the end of the stream.
         */
        private boolean yp = false;

        /**
         * Reads must mirror writeToParcel exactly: five strings, the int status, eleven more
         * strings, then one byte. Inserting, removing or reordering a field on only one side
         * shifts every later value. For example, dropping cardCity here would leave status to be
         * read from the bytes of that string.
         */
        protected CardBean(Parcel in) {
            this.cardNo = in.readString();
            this.cardType = in.readString();
            this.cardTypeNo = in.readString();
            this.areaCode = in.readString();
            this.cardCity = in.readString();
            this.status = in.readInt();
            this.cardBalance = in.readString();
            this.disCount = in.readString();
            this.idCard = in.readString();
            this.username = in.readString();
            this.ypChargeMonth = in.readString();
            this.ypChargeNum = in.readString();
            this.ypNum = in.readString();
            this.valid = in.readString();
            this.ypAftNum = in.readString();
            this.ypFee = in.readString();
            this.binCardErr = in.readString();
            // Any non-zero byte decodes to true, matching the 1 and 0 that writeToParcel writes.
            this.yp = in.readByte() != 0;
        }

        public static final Creator<CardBean> CREATOR = new Creator<CardBean>() {
            @Override
            public CardBean createFromParcel(Parcel in) {
                return new CardBean(in);
            }

            @Override
            public CardBean[] newArray(int size) {
                return new CardBean[size];
            }
        };

        public String getBinCardErr() {
            return binCardErr;
        }

        public void setBinCardErr(String binCardErr) {
            this.binCardErr = binCardErr;
        }

        /**
         * Leaves all String fields at "", status at 0 and yp at false.
         */
        public CardBean() {
        }

        public String getCardBalance() {
            return cardBalance;
        }

        public void setCardBalance(String cardBalance) {
            this.cardBalance = cardBalance;
        }

        public String getDisCount() {
            return disCount;
        }

        public void setDisCount(String disCount) {
            this.disCount = disCount;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        /**
         * The only getter that turns null into ""; the other String getters return null as is, for
         * example after setX(null) or after parcelling a null value.
         */
        public String getUsername() {
            return username == null ? "" : username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getYpChargeMonth() {
            return ypChargeMonth;
        }

        public void setYpChargeMonth(String ypChargeMonth) {
            this.ypChargeMonth = ypChargeMonth;
        }

        public String getYpChargeNum() {
            return ypChargeNum;
        }

        public void setYpChargeNum(String ypChargeNum) {
            this.ypChargeNum = ypChargeNum;
        }

        public String getYpNum() {
            return ypNum;
        }

        public void setYpNum(String ypNum) {
            this.ypNum = ypNum;
        }

        public String getValid() {
            return valid;
        }

        public void setValid(String valid) {
            this.valid = valid;
        }

        public String getYpAftNum() {
            return ypAftNum;
        }

        public void setYpAftNum(String ypAftNum) {
            this.ypAftNum = ypAftNum;
        }

        public String getYpFee() {
            return ypFee;
        }

        public void setYpFee(String ypFee) {
            this.ypFee = ypFee;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getCardTypeNo() {
            return cardTypeNo;
        }

        public void setCardTypeNo(String cardTypeNo) {
            this.cardTypeNo = cardTypeNo;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getCardCity() {
            return cardCity;
        }

        public void setCardCity(String cardCity) {
            this.cardCity = cardCity;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isYp() {
            return yp;
        }

        public void setYp(boolean yp) {
            this.yp = yp;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must stay in step with CardBean(Parcel): changing the order here without
            // changing it there swaps values between fields on the reading side.
            dest.writeString(this.cardNo);
            dest.writeString(this.cardType);
            dest.writeString(this.cardTypeNo);
            dest.writeString(this.areaCode);
            dest.writeString(this.cardCity);
            dest.writeInt(this.status);
            dest.writeString(this.cardBalance);
            dest.writeString(this.disCount);
            dest.writeString(this.idCard);
            dest.writeString(this.username);
            dest.writeString(this.ypChargeMonth);
            dest.writeString(this.ypChargeNum);
            dest.writeString(this.ypNum);
            dest.writeString(this.valid);
            dest.writeString(this.ypAftNum);
            dest.writeString(this.ypFee);
            dest.writeString(this.binCardErr);
            // Writes 1 for true and 0 for false, because no boolean field is parcelled directly
            // here.
            dest.writeByte(this.yp ? (byte) 1 : (byte) 0);

        }
    }
}
