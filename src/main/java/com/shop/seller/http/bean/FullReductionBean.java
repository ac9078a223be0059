package com.shop.seller.http.bean;

import java.util.List;

/**
 * Wrapper for the activity list. shopFullSubList is null when not set, so check it before
 * iterating.
 */
public class FullReductionBean {

    /**
     * fullSubId : 1603095557960851456
     * fullSubName : 1
     * startTime : 1670169600000
     * endTime : 1670342400000
     * fullSub1 : ewrgwegew
     * fullSub2 : ewrgwegew
     * fullSub3 : ewrgwegew
     * fullSub4 : ewrgwegew
     * fullSub5 : ewrgwegew
     * storeType : 2
     * orderCount : 0
     * sellCost : 0.00
     * surplusSeconds : 129537
     * statusText : 进行中
     * storeText : 每年限参加1次
     * fullSubStatus : 0
     */

    public List<ShopFullSubListBean> shopFullSubList;

    /**
     * Every field here is text, including times, counts, money and surplusSeconds. Callers parse
     * them and must allow for null.
     */
    public static class ShopFullSubListBean {
        public String fullSubId;
        public String fullSubName;
        public String startTime;
        public String endTime;
        public String fullSub1;
        public String fullSub2;
        public String fullSub3;
        public String fullSub4;
        public String fullSub5;
        public String storeType;
        public String orderCount;
        public String sellCost;
        public String surplusSeconds;
        public String statusText;
        public String storeText;
        public String fullSubStatus;
    }
}
