package com.shop.seller.http.bean;

import java.util.List;

/**
 * One page of platform group-buy activities the shop may join or has joined.
 */
public class SpellGroupBean {
    public List<PlatformGroupGoodsListBean> platformGroupGoodsList;

    public static class PlatformGroupGoodsListBean {
        public String platformGroupGoodsId;
        public String activityName;
        public String goodsName;
        public String text1;
        public String statusText;
        public String personCount;
        public String orderCount;
        public String sellCost;
        public String startTime;
        public String endTime;
        /**
         * Seconds left until the activity changes state, as text.
         */
        public String surplusSeconds;
    }
}
