/*
 * Holds one delivery address: recipient name, phone, area, detailed address, a code and two flags,
 * default and selected. It is Serializable with a fixed serialVersionUID, and the one constructor
 * sets every field.
 */
package com.raltarex.mobilebus.entity.mall;

import java.io.Serializable;

public class MallReceiveAddressBean implements Serializable {
    private static final long serialVersionUID = 1728871052245027138L;
    private String  address;//详细地址
    private String  area;//所属区域
    private boolean defaultAddress;//是否为默认地址
    private String  phone;//手机号
    /**
     * selected and defaultAddress are independent; nothing here clears either flag on other
     * addresses when one is set.
     */
    private boolean selected;//是否选中
    private String  userName;
    private String  code;

    /**
     * Parameter order differs from field order: userName, defaultAddress, phone, area, address,
     * code, isSelected. area and address are both Strings, so swapping them still compiles; check
     * the order at every call.
     */
    public MallReceiveAddressBean(String userName, boolean defaultAddress, String phone, String area, String address, String code, boolean isSelected) {
        this.userName = userName;
        this.defaultAddress = defaultAddress;
        this.phone = phone;
        this.area = area;
        this.address = address;
        this.code = code;
        this.selected = isSelected;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getCode() {
        return code;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
