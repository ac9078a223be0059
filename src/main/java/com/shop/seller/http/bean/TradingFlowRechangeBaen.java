/*
 * Holds one page of recharge records with paging values and a summed recharge amount; each record
 * is an amount, a platform code and name, and a time, all as Strings.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class TradingFlowRechangeBaen {
    /**
     * recordlist : [{"amount":"1000.000000","platformType":"1","platformTypeName":"支付宝支付","time":"2021-09-22 13:31:41"}]
     * sumRechargeCost : 1000.000000
     * total : 1
     * nextPage : 0
     * pages : 1
     * pageSize : 20
     * pageNum : 1
     */
    public String sumRechargeCost;
    public String total;
    public String nextPage;
    public String pages;
    public String pageSize;
    /**
     * Not among the sample keys above, unlike sumRechargeCost, so it may stay null.
     */
    public String rechargeCost; //充值金额
    public String pageNum;
    public List<RecordlistBean> recordlist;

    public static class RecordlistBean {
        /**
         * amount : 1000.000000
         * platformType : 1
         * platformTypeName : 支付宝支付
         * time : 2021-09-22 13:31:41
         */

        public String amount;
        public String platformType;
        public String platformTypeName;
        public String time;
    }
}
