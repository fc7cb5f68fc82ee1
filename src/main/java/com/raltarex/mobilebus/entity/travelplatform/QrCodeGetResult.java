/*
 * Holds a reply whose outer layer carries status fields (two codes with messages, bizStatus as an
 * int, and nonce, random, sequence, timestamp and version as text) and whose two nested beans
 * carry an activity block and a QR payload block. There are only getters and setters with no
 * checks, so any field can be null, or 0 for the ints, when it was never set. ResultBean uses
 * underscore names where the body in QrCodePostBean uses camelCase, and expires_in is an int there
 * while expiresIn is a String, so moving values between the two needs renaming and conversion.
 */
package com.raltarex.mobilebus.entity.travelplatform;

public class QrCodeGetResult {

    private ActivityBean activity;
    private String bizMsg;
    /**
     * An int, so an unset value and a real 0 look the same; the text fields resultCode and bizMsg
     * are stored separately and nothing here keeps them consistent with it.
     */
    private int bizStatus;
    private String nonce;
    private String random;
    private ResultBean result;
    private String resultCode;
    private String resultMessage;
    private String sequence;
    /**
     * Kept as text; no parsing or range check happens here.
     */
    private String timestamp;
    private String version;

    public ActivityBean getActivity() {
        return activity;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public int getBizStatus() {
        return bizStatus;
    }

    public String getNonce() {
        return nonce;
    }

    public String getRandom() {
        return random;
    }

    public ResultBean getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getSequence() {
        return sequence;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getVersion() {
        return version;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public void setBizStatus(int bizStatus) {
        this.bizStatus = bizStatus;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Four text fields, read and written only through these accessors.
     */
    public static class ActivityBean {

        private String bank;
        private String bankName;
        private String desc;
        private String fontColor;

        public String getBank() {
            return bank;
        }

        public String getBankName() {
            return bankName;
        }

        public String getDesc() {
            return desc;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Stored as given; no colour format is checked.
         */
        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }
    }

    /**
     * The QR payload block; its accessor names keep the underscores of the fields, such as
     * getCreate_time, so renaming a field also renames the accessor its callers use.
     */
    public static class ResultBean {

        private String create_time;
        private String direction;
        /**
         * Unset reads as 0. When copied into QrCodePostBean.BodyBean it must become text, for
         * example 60 through String.valueOf gives "60".
         */
        private int expires_in;
        private String qrcode_data;
        private String qrcode_mode;
        private String trip_no;
        private String voucher_no;

        public String getCreate_time() {
            return create_time;
        }

        public String getDirection() {
            return direction;
        }

        public int getExpires_in() {
            return expires_in;
        }

        public String getQrcode_data() {
            return qrcode_data;
        }

        public String getQrcode_mode() {
            return qrcode_mode;
        }

        public String getTrip_no() {
            return trip_no;
        }

        public String getVoucher_no() {
            return voucher_no;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public void setExpires_in(int expires_in) {
            this.expires_in = expires_in;
        }

        public void setQrcode_data(String qrcode_data) {
            this.qrcode_data = qrcode_data;
        }

        public void setQrcode_mode(String qrcode_mode) {
            this.qrcode_mode = qrcode_mode;
        }

        public void setTrip_no(String trip_no) {
            this.trip_no = trip_no;
        }

        public void setVoucher_no(String voucher_no) {
            this.voucher_no = voucher_no;
        }
    }
}
