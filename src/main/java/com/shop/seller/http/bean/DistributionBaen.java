package com.shop.seller.http.bean;

/**
 * One row of a custom delivery-fee table: the fee (money) from minkilometre up to kilometre, its
 * row index and flag, all as text.
 */
public class DistributionBaen {
    public String money;
    public String kilometre;
    public String minkilometre;
    public String flag;
    public String index;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getKilometre() {
        return kilometre;
    }

    public void setKilometre(String kilometre) {
        this.kilometre = kilometre;
    }

    public String getMinkilometre() {
        return minkilometre;
    }

    public void setMinkilometre(String minkilometre) {
        this.minkilometre = minkilometre;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
