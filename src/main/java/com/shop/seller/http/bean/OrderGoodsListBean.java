/*
 * Maps one goods row of an order-list response into public text fields read through getters.
 * Because it implements Serializable, a row can be put whole into an Intent or a Bundle.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;

/**
 * One goods row of an order in the order lists. Counts and prices are text as the server sends
 * them.
 */
public class OrderGoodsListBean implements Serializable {
    public String goodsId;
    public String goodsName;
    public String goodsImg;
    public String specName;
    /**
     * currentCost and textPrice1 are both price text, and neither is parsed here. Their format is
     * whatever the server sent.
     */
    public String currentCost;
    public String textPrice1;
    public String goodsCount;
    public String activityType;
    public String distributionLabel;
    public String cashbackText;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getSpecName() {
        return specName;
    }

    public String getCurrentCost() {
        return currentCost;
    }

    public String getTextPrice1() {
        return textPrice1;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getDistributionLabel() {
        return distributionLabel;
    }

    public String getCashbackText() {
        return cashbackText;
    }
}
