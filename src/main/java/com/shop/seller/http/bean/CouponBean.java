/*
 * Holds a shop's coupon list. In each ShopCouponListBean, several fields are typed Object, so
 * their runtime type depends on how the data was filled in. Both classes fix their
 * serialVersionUID values.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

public class CouponBean implements Serializable {
    /**
     * A fixed UID keeps serialized instances readable after compatible field changes; changing the
     * value makes them fail to deserialize.
     */
    public static final long serialVersionUID = -22892189L;
    public List<ShopCouponListBean> shopCouponList;

    public static class ShopCouponListBean implements Serializable {
        public static final long serialVersionUID = -228921L;
        public String couponName;
        public String buyCostLimit;
        public String getMax;
        public String cost;
        public Object couponStatus;
        public Object sellCost;
        public String totalCount;
        public String usedCount;
        public String surplusCount;
        public String startTime;
        public String endTime;
        public String statusText;//未开始(显示红色)、已生效(显示蓝色)、已到期(显示灰色)。原usedStatusText(领取状态改字段)
        public String couponId;
        public Object orderCount;
        public Object receiveCount;
        public String receivePersonCount;//领取数量刚字段

        /**
         * Fills only the id, cost and spend limit; every other field stays null.
         */
        public ShopCouponListBean(String couponId, String cost, String buyCostLimit) {
            this.buyCostLimit = buyCostLimit;
            this.cost = cost;
            this.couponId = couponId;
        }

        /**
         * An explicit no-argument constructor is needed because declaring the three-argument one
         * removes the implicit default.
         */
        public ShopCouponListBean() {
        }
    }
}
