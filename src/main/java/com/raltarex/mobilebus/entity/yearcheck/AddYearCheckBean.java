/*
 * Mutable holder for a card number, an ID-card string, two int codes, an area code and a list of
 * URL strings. Each value is read and written only through its own getter and setter, with no
 * checks, defaults or derived values.
 */
package com.raltarex.mobilebus.entity.yearcheck;

import java.util.List;

public class AddYearCheckBean{

    private String cardNum;
    private String idCard;
    /**
     * type and dataSource are primitive ints, so an instance whose setters were never called
     * reports 0 for them rather than null.
     */
    private int type;
    private int dataSource;
    private String areaCode;
    /**
     * setUrls keeps the caller's list reference as is, so later changes to that list show through
     * getUrls; null and an empty list are both accepted.
     */
    private List<String> urls;


    public String getAreaCode() {
        return areaCode;
    }

    public String getCardNum() {
        return cardNum;
    }

    public int getDataSource() {
        return dataSource;
    }

    public String getIdCard() {
        return idCard;
    }

    public int getType() {
        return type;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
