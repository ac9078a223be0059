/*
 * Holds five account balance values as strings, so any numeric parsing is left to callers.
 */
package com.shop.seller.http.bean;

public class AccountBean {

    /**
     * account : 1111
     * pocketMoney : 222
     * runCoin : 2300
     * spAccount : 0
     * ysAccount : 100
     */

    public String account;
    public String pocketMoney;
    public String runCoin;
    public String spAccount;
    public String ysAccount;
}
