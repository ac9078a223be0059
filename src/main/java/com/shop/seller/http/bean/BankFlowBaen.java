/*
 * Holds one page of bank flow records together with paging counters and card and withdrawal
 * details, all as strings. RecordListBean describes a single record with its amount, status and
 * platform.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class BankFlowBaen {

    /**
     * Paging values arrive as strings, so comparing or advancing pages needs parsing first.
     */
    public String nextPage;
    public String total;
    public String pageSize;
    public String account;
    public String pageNum;
    public String ysAccount;
    public String logoUrl;
    public String pages;
    public String permitWithdrawCost;
    public String bankName;
    public String isPwd;
    public String cardId;
    public String ysPermitWithdrawCost;
    public List<RecordListBean> recordList;

    public static class RecordListBean {

        public String cash;
        public String cardId;
        public String statusName;
        public String platformType;
        public String platformTypeName;
        public String bankName;
        public String time;
    }
}
