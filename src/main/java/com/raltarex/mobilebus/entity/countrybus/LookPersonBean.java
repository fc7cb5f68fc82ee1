/*
 * Mutable holder for one waiting passenger's name, phone and line. All three are strings with a
 * getter and setter each, and no field is checked or formatted here.
 */
package com.raltarex.mobilebus.entity.countrybus;

/**
 * A waiting passenger.
 */
public class LookPersonBean {
    private String line;
    private String name;
    private String phone;

    public String getLine() {
        return line;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
