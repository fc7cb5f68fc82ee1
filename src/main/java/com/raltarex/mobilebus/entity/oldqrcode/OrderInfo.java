/*
 * Describes one unpaid order as four plain string fields. The amount is kept as text and never
 * parsed, so any arithmetic on it is left to the caller.
 */
package com.raltarex.mobilebus.entity.oldqrcode;

/**
 * 欠费订单信息
 */

public class OrderInfo {

    /**
     * Each field starts as "", so a fresh instance yields empty strings rather than null, but the
     * setters store whatever they receive, null included.
     */
    private String orderno = ""; ///< 订单编号
    private String amt = "";     ///< 订单金额
    private String paytype = ""; ///< 支付方式
    private String usedesc = ""; ///< 使用场景

    public String getAmt() {
        return amt;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getUsedesc() {
        return usedesc;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setUsedesc(String usedesc) {
        this.usedesc = usedesc;
    }
}
