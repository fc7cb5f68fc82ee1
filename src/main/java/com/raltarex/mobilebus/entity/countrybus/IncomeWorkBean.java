/*
 * Holds one income record as four Strings: line, money, time and ticket. Nothing is parsed or
 * validated, so sums or date sorting must convert these values first, and unset fields are null.
 */
package com.raltarex.mobilebus.entity.countrybus;

public class IncomeWorkBean {
    private String line;
    private String money;
    private String time;
    private String ticket;

    public String getLine() {
        return line;
    }

    public String getMoney() {
        return money;
    }

    public String getTicket() {
        return ticket;
    }

    public String getTime() {
        return time;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
