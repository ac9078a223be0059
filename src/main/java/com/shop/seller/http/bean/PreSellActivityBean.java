/*
 * Holds a list of pre-sale activities, each with ids, goods name, time range, price, order count
 * and status as public strings.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class PreSellActivityBean {
    public List<AdvanceSaleListBean> advanceSaleList;

    public static class AdvanceSaleListBean {

        public String advanceSaleId;
        public String goodsName;
        public String goodsId;
        public String startTime;
        public String endTime;
        public String sellCost;
        public String orderCount;
        public String advanceSaleStatus;
        public String statusText;
        /**
         * Remaining time in seconds as text; for example, "90" parses to 90, which is 1 minute 30
         * seconds.
         */
        public String surplusSeconds;
        public String sellerId;
    }
}
