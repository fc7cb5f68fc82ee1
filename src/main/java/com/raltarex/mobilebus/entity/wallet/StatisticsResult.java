/*
 * Holds one status result: a result code and message, balance and count figures, and flags for
 * bank account, authorization and the wepay, alipay and blance options. It is a plain data holder
 * with no logic, so any rule about these values is applied by whoever fills or reads it.
 */
package com.raltarex.mobilebus.entity.wallet;

public class StatisticsResult {

    /**
     * resultCode and resultMessage are plain strings, and nothing here compares them, so which
     * code means success is decided by the caller.
     */
    private String resultCode;
    private String resultMessage;
    private boolean bankAccountOnline;
    private boolean forceBankAccount;
    private boolean openBankAccount;
    /**
     * The int fields default to 0 and the boolean fields to false on a new instance, so a value
     * the source never supplied reads the same as a real 0 or false. balance and
     * accountDiscountBalance carry no unit or scale here, so readers must use the same scale as
     * the producer.
     */
    private int balance;
    private int unpayOrderCount;
    private int accountDiscountBalance;
    private int cardCount;
    /**
     * The getter and setter are named isIsAuthorized and setIsAuthorized, which under JavaBeans
     * naming gives the property name isAuthorized, matching this field; renaming either side can
     * break any mapping that depends on that match.
     */
    private boolean isAuthorized;
    private boolean wepayGa;
    private boolean wepayBind;
    private boolean wepayBindGa;
    private boolean alipayGa;
    /**
     * alipayToken and alipayUserId are the only strings apart from the result pair, and they start
     * as null.
     */
    private String alipayToken;
    private boolean alipayBind;
    private boolean alipayBindGa;
    private String alipayUserId;
    /**
     * The accessors for these three blance flags sit at the top of the class, apart from the rest.
     * Keep the spellings as they stand, because the accessor names follow the field names.
     */
    private boolean blanceRechargeGa;
    private boolean blanceWithdrawGa;
    private boolean blancePayGa;

    public boolean isBlanceRechargeGa() {
        return blanceRechargeGa;
    }

    public boolean isBlanceWithdrawGa() {
        return blanceWithdrawGa;
    }

    public boolean isBlancePayGa() {
        return blancePayGa;
    }

    public void setBlanceRechargeGa(boolean blanceRechargeGa) {
        this.blanceRechargeGa = blanceRechargeGa;
    }

    public void setBlanceWithdrawGa(boolean blanceWithdrawGa) {
        this.blanceWithdrawGa = blanceWithdrawGa;
    }

    public void setBlancePayGa(boolean blancePayGa) {
        this.blancePayGa = blancePayGa;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public boolean isBankAccountOnline() {
        return bankAccountOnline;
    }

    public void setBankAccountOnline(boolean bankAccountOnline) {
        this.bankAccountOnline = bankAccountOnline;
    }

    public boolean isForceBankAccount() {
        return forceBankAccount;
    }

    public void setForceBankAccount(boolean forceBankAccount) {
        this.forceBankAccount = forceBankAccount;
    }

    public boolean isOpenBankAccount() {
        return openBankAccount;
    }

    public void setOpenBankAccount(boolean openBankAccount) {
        this.openBankAccount = openBankAccount;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getUnpayOrderCount() {
        return unpayOrderCount;
    }

    public void setUnpayOrderCount(int unpayOrderCount) {
        this.unpayOrderCount = unpayOrderCount;
    }

    public int getAccountDiscountBalance() {
        return accountDiscountBalance;
    }

    public void setAccountDiscountBalance(int accountDiscountBalance) {
        this.accountDiscountBalance = accountDiscountBalance;
    }

    public int getCardCount() {
        return cardCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public boolean isIsAuthorized() {
        return isAuthorized;
    }

    public void setIsAuthorized(boolean isAuthorized) {
        this.isAuthorized = isAuthorized;
    }

    public boolean isWepayGa() {
        return wepayGa;
    }

    public void setWepayGa(boolean wepayGa) {
        this.wepayGa = wepayGa;
    }

    public boolean isWepayBind() {
        return wepayBind;
    }

    public void setWepayBind(boolean wepayBind) {
        this.wepayBind = wepayBind;
    }

    public boolean isWepayBindGa() {
        return wepayBindGa;
    }

    public void setWepayBindGa(boolean wepayBindGa) {
        this.wepayBindGa = wepayBindGa;
    }

    public boolean isAlipayGa() {
        return alipayGa;
    }

    public void setAlipayGa(boolean alipayGa) {
        this.alipayGa = alipayGa;
    }

    public String getAlipayToken() {
        return alipayToken;
    }

    public void setAlipayToken(String alipayToken) {
        this.alipayToken = alipayToken;
    }

    public boolean isAlipayBind() {
        return alipayBind;
    }

    public void setAlipayBind(boolean alipayBind) {
        this.alipayBind = alipayBind;
    }

    public boolean isAlipayBindGa() {
        return alipayBindGa;
    }

    public void setAlipayBindGa(boolean alipayBindGa) {
        this.alipayBindGa = alipayBindGa;
    }

    public String getAlipayUserId() {
        return alipayUserId;
    }

    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }
}
