/*
 * Holds the detail of one marketing activity for viewing and editing: identity, status code and
 * label, time window, store scope with branch and province lists, button visibility flags, a
 * delivery flag, and linked coupons and goods. Every member is a public String or list, with no
 * behaviour.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class ShopActivityViewBean {

    public String activityId;         //活动编号
    public String activityName;     //活动名称
    public String activityStatus;   //营销活动状态(0待提交 1审核中 2审核失败 3未开始 4进行中 5结束)
    public String startTime;           //活动开始时间
    public String endTime;             //结束时间
    public String statusName;          //状态名
    public String storeType;           //适用门店
    public List<String> branchStoreIdList; //分店列表
    public String updateBotton;        //1：显示 2：不显示
    public String stopBotton;          //1：显示 2：不显示
    public String deleteBotton;        //1：显示 2：不显示
    public String distribution;        //订单是否同城配送（0：同城配送 1:非同城配送）

    public List<ProvinceShopListBean.ProvinceListBean> provinceList; //省下列表
    public List<CouponsBean.ConponListBean> couponList;

    /**
     * Typed with GoodsTypeBean's GoodsListBean; the nested GoodsListBean below is a separate type,
     * with its own spec and time lists.
     */
    public List<GoodsTypeBean.GoodsListBean> goodsList;

    public static class GoodsListBean {
        public String goodsId;
        public String goodsName;
        public String goodsLogo;
        public String goodsStatus;
        public String goodsSellType;
        public String currentCount;
        public List<SpecListBean> specList;
        public List<TimeListBean> timeList;

        public static class SpecListBean {
            public String specId;
            public String specName;
            public String currentCost;
            public String activityPrice;
        };


        /**
         * One start and end pair; a goods row can carry several of these through timeList.
         */
        public static class TimeListBean {
            public String startTime;
            public String endTime;
        };


    }

    public static class CouponListBean {
        public String couponId;
        public String couponName;
        public String cost;
        public String buyCostLimit;
        public String startTime;
        public String endTime;
        public String statusName;
        public String couponStatus; //0下架 1上架 2删除
        public String sort;

    }




}
