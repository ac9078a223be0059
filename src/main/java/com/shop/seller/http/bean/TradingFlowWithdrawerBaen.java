/*
 * Holds one page of withdrawal records with paging values and two total amounts; each record has a
 * time, a status code and label, a cash amount, a checkUpdate flag, an optional note, a bank name
 * and a cardId.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class TradingFlowWithdrawerBaen {
    /**
     * sumWithdrawCost : 600.000000
     * total : 3
     * nextPage : 0
     * pages : 1
     * pageSize : 20
     * pageNum : 1
     * recordList : [{"time":"2021-09-22 13:30:07","status":"3003","statusName":"审核通过","cash":"200.000000","checkUpdate":"1","note":"账号异常","bankName":"中国银行1"},{"time":"2021-09-22 13:23:19","status":"3001","statusName":"已提交","cash":"200.000000","checkUpdate":"0","bankName":"中国银行1"},{"time":"2021-09-22 14:11:05","status":"3001","statusName":"已提交","cash":"200.000000","checkUpdate":"0","bankName":"中国银行1"}]
     * withdrawCost : 600.000000
     */
    public String sumWithdrawCost;
    public String total;
    public String nextPage;
    public String pages;
    public String pageSize;
    public String pageNum;
    public List<RecordListBean> recordList;
    /**
     * In the sample, three records of 200 each add up to 600, the value held both here and in
     * sumWithdrawCost.
     */
    public String withdrawCost;

    public static class RecordListBean {
        /**
         * time : 2021-09-22 13:30:07
         * status : 3003
         * statusName : 审核通过
         * cash : 200.000000
         * checkUpdate : 1
         * note : 账号异常
         * bankName : 中国银行1
         */
        public String cardId;
        public String time;
        public String status;
        public String statusName;
        public String cash;
        /**
         * In the sample only the record with checkUpdate 1 has a note; the rows with 0 leave it
         * out, so note can be null.
         */
        public String checkUpdate;
        public String note;
        public String bankName;
    }
}
