/*
 * Holds a shop's name, order count, sales amount and branch store type as strings, with a getter
 * and setter for each. The fields are public, so direct access and the accessors reach the same
 * values.
 */
package com.shop.seller.http.bean;

public class ChildChildEntity {
    public String shopName;
    public String orderCount;
    public String sellCost;
    public String branchStoreType;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * The sales amount stays a string, so summing it across shops needs parsing first.
     */
    public String getSellCost() {
        return sellCost;
    }

    public void setSellCost(String sellCost) {
        this.sellCost = sellCost;
    }

    public String getBranchStoreType() {
        return branchStoreType;
    }

    public void setBranchStoreType(String branchStoreType) {
        this.branchStoreType = branchStoreType;
    }
}
