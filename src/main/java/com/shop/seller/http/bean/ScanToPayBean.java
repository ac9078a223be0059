/*
 * Holds a list of pay-by-code entries, each with price, time ranges, status, remaining seconds and
 * five fullSub slots, all as strings.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class ScanToPayBean {
    public List<PayByCodeListBean> payByCodeList;

    public static class PayByCodeListBean {

        public String payByCodeId;
        public String sellCost;
        public String startTime;
        public String endTime;
        public String forPeopleText;
        public String payCount;
        public String storeType;
        public String storeText;
        public String statusText;
        public String payByCodeStatus;
        public String surplusSeconds;
        /**
         * Five fixed fullSub fields rather than a list; any slot not set stays null.
         */
        public String fullSub1;
        public String fullSub2;
        public String fullSub3;
        public String fullSub4;
        public String fullSub5;
        /**
         * Daily start and end times are kept separate from startTime and endTime above and are not
         * derived from them.
         */
        public String dailyStartTime;
        public String dailyEndTime;

    }
}
