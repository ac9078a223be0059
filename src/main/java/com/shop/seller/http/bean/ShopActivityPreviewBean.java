/*
 * Gathers what a shop activity preview shows: shop name and address, activity title and time,
 * coupons, hot recommended goods, a goods list and recommended goods. The outer class and its two
 * nested types implement Serializable so a preview can travel as one object. The coupon type is
 * built only through its value constructors, and the hot goods type can be reset with clearData.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopActivityPreviewBean implements Serializable {
    public String shopName;
    public String shopAddress;
    public String activityTitle;
    public String activityTime;
    public List<ShopDecorationCouponListBean> shopDecorationCouponList;
    public List<HotCommendGoodsListBean> hotCommendGoodsList;
    public int showCouponsFlag;
    /**
     * Starts as an empty list, unlike the other lists here, which stay null until assigned, so
     * callers can add to it at once.
     */
    public List<GoodsTypeBean.GoodsListBean> goodsListBeanList = new ArrayList<>();
    public List<RecommendGoodsBean> recommendGoodsList;

    public static class ShopDecorationCouponListBean implements Serializable {
        public String couponName;
        public String id;
        public String cost;
        public String buyCostLimit;
        public String goods_use_rang;
        public boolean isViewMore = false;


        /**
         * Leaves id, couponName and goods_use_rang null; the four-argument form below also sets
         * id.
         */
        public ShopDecorationCouponListBean(String cost, String buyCostLimit, boolean isViewMore) {
            this.cost = cost;
            this.buyCostLimit = buyCostLimit;
            this.isViewMore = isViewMore;
        }

        public ShopDecorationCouponListBean(String id, String cost, String buyCostLimit, boolean isViewMore) {
            this.id = id;
            this.cost = cost;
            this.buyCostLimit = buyCostLimit;
            this.isViewMore = isViewMore;
        }
    }

    public static class HotCommendGoodsListBean implements Serializable {
        public String groupCostMin;
        public String goodsStatus;
        public String goodsId;
        public String specCostMin;
        public String specCostMax;
        public String groupCostMax;
        public String distributionFlag; //配送类型 0全城配送1同城配送
        public String goodsName;
        public String commendMessage;
        public String goodsLogo;


        /**
         * Sets each listed field to an empty string rather than null; commendMessage keeps its
         * value.
         */
        public void clearData() {
            groupCostMin = "";
            goodsStatus = "";
            goodsId = "";
            specCostMin = "";
            specCostMax = "";
            groupCostMax = "";
            distributionFlag = "";
            goodsName = "";
            goodsLogo = "";

        }
    }
}
