/*
 * Carries the order found by a write-off code: its id, a call text and its goods rows, all read
 * through getters. Putting the bean into an Intent serializes the whole graph, so the outer class,
 * the list and each row must all be serializable.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The order found by a write-off (pickup) code, handed to the confirm page in an Intent.
 */
public class WriteOffGoodsBean implements Serializable {
    public String orderId;
    public String callText;
    public List<OrderGoodslistBean> orderGoodslist;

    public String getOrderId() {
        return orderId;
    }

    public String getCallText() {
        return callText;
    }

    public List<OrderGoodslistBean> getOrderGoodslist() {
        return orderGoodslist;
    }

    /**
     * This row must stay Serializable because it sits inside orderGoodslist. A single
     * non-serializable row would make serializing the outer bean fail.
     */
    public static class OrderGoodslistBean implements Serializable {
        public String goodsName;
        public String goodsImg;
        public String specName;
        public String textPrice1;
        public String currentCost;
        public String goodsCount;
        public String activityType;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getSpecName() {
            return specName;
        }

        public String getTextPrice1() {
            return textPrice1;
        }

        public String getCurrentCost() {
            return currentCost;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public String getActivityType() {
            return activityType;
        }
    }
}
