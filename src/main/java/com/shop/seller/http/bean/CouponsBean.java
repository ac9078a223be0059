/*
 * Holds a list of coupons, each with a name, id, amount, spend limit, validity times, status and
 * goods scope, all as strings. Both classes use the same serialVersionUID values as CouponBean and
 * its item class, and the item constructors follow the same pattern.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

public class CouponsBean implements Serializable {
    public static final long serialVersionUID = -22892189L;
    public List<ConponListBean> conponList;

    public static class ConponListBean implements Serializable {
        public static final long serialVersionUID = -228921L;
        /**
         * couponName : 122222222222
         * couponId : 1361007264931151873
         * sort :
         * cost : 1.50
         * useDescription : 满40.00可用
         * buyCostLimit : 40.00
         */

        public String couponName;
        public String couponId;
        public String sort;
        public String cost;
        public String useDescription;
        public String buyCostLimit;
        public String startTime;
        public String endTime;
        public String statusName;
        public String couponStatus;
        /**
         * Here ischeck is a string, unlike the boolean ischeck in ChooseGoodsBean.GoodsListBean,
         * so compare it with equals.
         */
        public String ischeck;
        //是否支持配送商品 0 不支持 1 支持
        public String distributionGoodsUseFlag;
        public String goodsUseRang;

        /**
         * Only couponId, cost and buyCostLimit are set; the rest stay null, useDescription
         * included.
         */
        public ConponListBean(String couponId, String cost, String buyCostLimit) {
            this.buyCostLimit = buyCostLimit;
            this.cost = cost;
            this.couponId = couponId;
        }

        /**
         * Kept alongside the three-argument constructor so an empty instance can still be created.
         */
        public ConponListBean() {
        }
    }
}
