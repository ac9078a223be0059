/*
 * Holds a shop's coupon list. Each entry keeps its counts, times, limits and status as strings,
 * including surplusSeconds. Any countdown or numeric comparison therefore needs parsing first, and
 * a field that was never filled stays null.
 */
package com.shop.seller.http.bean;

import java.util.List;

/**
 * 优惠券列表
 */
public class CouponsListBean {

    public List<ShopCouponListBean> shopCouponList;

    public static class ShopCouponListBean {

        public String couponName;
        public String couponId;
        public String cost;
        public String getMax;
        public String totalCount;
        public String buyCostLimit;
        public String startTime;
        public String endTime;
        public String sellCost;
        public String couponStatus;
        public String receiveCount;
        public String receivePersonCount;
        public String orderCount;
        public String storeType;
        public String storeText;
        public String usedCount;
        public String surplusCount;
        public String surplusSeconds;
        public String statusText;
    }
}
