package com.shop.seller.http.bean;

/**
 * One amount option of the delivery-account recharge grid, and whether it is the chosen one.
 */
public class DeliverRechargeBean {
    public String money;
    public boolean selected;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
