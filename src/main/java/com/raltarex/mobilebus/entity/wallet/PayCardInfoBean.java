/*
 * Holds one payment card's display data, namely bank name, card number, card type, issCode, phone
 * and a pay type given both as text and as an int id, using plain accessors with no checks or
 * conversions.
 */
package com.raltarex.mobilebus.entity.wallet;

public class PayCardInfoBean {

    private String bankName;
    private String cardNo;
    private String cardType;
    private String issCode;
    private String payType;
    /**
     * An int that reads 0 when never set, so 0 cannot mark "unset" apart from a real id of 0;
     * payType and payTypeId are separate fields and nothing here keeps them in step.
     */
    private int payTypeId;
    private String phone;

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getIssCode() {
        return issCode;
    }

    public String getPayType() {
        return payType;
    }

    public int getPayTypeId() {
        return payTypeId;
    }

    public String getPhone() {
        return phone;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setIssCode(String issCode) {
        this.issCode = issCode;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayTypeId(int payTypeId) {
        this.payTypeId = payTypeId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


}
