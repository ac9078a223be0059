/*
 * Holds one page of account transaction records plus summary amounts: totals, two sets of account
 * and frozen amounts, and income and expense totals. Amounts come as decimal text with up to six
 * places, as in the sample, and stay Strings, so callers parse them before adding or comparing.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class TradingFlowBaen {
    /**
     * nextPage : 1
     * recordList : [{"cost":"9.5","payWay":"app","time":"2021-08-18 13:32","typeName":"线上零售收入","platformType":"6","platformTypeName":"微信支付","sysTypeId":"1","sysTypeName":"线上订单进账","transactionSource":"收入","dispatchPlatformTypeName":"平台已垫资"}]
     * total : 5034.480000
     * totalCost : 1258.620000
     * ysAccount : 4983.482800
     * ysFreezeCost : 1.960500
     * account : 4984.520000
     * freezeCost : 2.900000
     * totalIncome : 123
     * totalExpend : 12
     */

    public String nextPage;
    public String total;
    public String totalCost;
    public String ysAccount;
    public String ysFreezeCost;
    public String account;
    public String freezeCost;
    public String totalIncome;
    public String totalExpend;
    public List<RecordListBean> recordList;

    public static class RecordListBean {
        /**
         * cost : 9.5
         * payWay : app
         * time : 2021-08-18 13:32
         * typeName : 线上零售收入
         * platformType : 6
         * platformTypeName : 微信支付
         * sysTypeId : 1
         * sysTypeName : 线上订单进账
         * transactionSource : 收入
         * dispatchPlatformTypeName : 平台已垫资
         */

        public String cost;
        public String payWay;
        public String time;
        /**
         * Not among the keys of the sample record above; it stays null unless something assigns
         * it.
         */
        public String orderId;
        public String typeName;
        public String platformType;
        public String platformTypeName;
        public String sysTypeId;
        public String sysTypeName;
        public String transactionSource;
        public String dispatchPlatformTypeName;
    }
}
