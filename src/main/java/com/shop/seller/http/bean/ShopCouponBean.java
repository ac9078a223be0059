package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the shop's coupons to choose from for the decoration coupon module.
 */
public class ShopCouponBean {
    public List<ShopCouponListBean> list;

    public static class ShopCouponListBean implements Serializable {
        public String id;
        public String couponName;
        public String cost;
        public String buyCostLimit;

        public ShopCouponListBean(String id, String cost, String buyCostLimit) {
            this.id = id;
            this.cost = cost;
            this.buyCostLimit = buyCostLimit;
        }
    }
}
