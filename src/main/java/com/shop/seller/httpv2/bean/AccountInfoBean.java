package com.shop.seller.httpv2.bean;

/**
 * The wallet's withdrawal info: balance (account, as text), the settlement bank with its logo,
 * a notice text and the fee percentage.
 */
public class AccountInfoBean {
    public String account;
    public String bankName;
    public String bankLog;
    public String text;
    public String percentage;

    public String getAccount() {
        return account;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankLog() {
        return bankLog;
    }

    public String getText() {
        return text;
    }

    public String getPercentage() {
        return percentage;
    }
}
