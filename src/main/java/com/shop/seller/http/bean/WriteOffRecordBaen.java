/*
 * Maps the list of orders the shop has written off. Each row carries the order id, the buyer's
 * name and logo, the write-off code and the completion time as text, all read through getters.
 */
package com.shop.seller.http.bean;

import java.util.List;

/**
 * Orders the shop has written off (picked up in store).
 */
public class WriteOffRecordBaen {
    /**
     * The list has no initializer, so it stays null unless the response fills it. Check it before
     * iterating.
     */
    public List<OrderListBean> orderList;

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public static class OrderListBean {
        public String orderId;
        public String buyerName;
        public String buyerLogo;
        public String writeoffCode;
        public String completeTime;

        public String getOrderId() {
            return orderId;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public String getBuyerLogo() {
            return buyerLogo;
        }

        public String getWriteoffCode() {
            return writeoffCode;
        }

        public String getCompleteTime() {
            return completeTime;
        }
    }
}
