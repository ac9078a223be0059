/*
 * Holds one pre-sale goods setup as public String fields (prices, times, flags, button values and
 * counts), plus three nested lists for specs, delivery dates and write-off dates. The two date
 * item types share the same fields and differ only in the default of sendWriteoffFlag. That
 * default lets items from both lists sit in one mixed list and still be told apart by the flag.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class PerSellGoodsBean {

    public String goodsName;
    public String goodsLogo;
    public String costMin;
    public String primeCostMin;
    public String startTime;
    public String endTime;
    public String sellerId;//卖家id
    public String advanceSaleId;//预售活动id
    public String sendDynamicFlag;
    public String writeoffDynamicFlag;
    public String fixedDispatchCostFlag;
    public String fixedDispatchCost;
    public String reStartBotton;
    public String stopBotton;
    public String updateBotton;
    public String statusText;
    public String sellCost;
    public String groupFlag;
    public String groupCostMin;
    public String personCount;
    public String orderCount;
    public String limitBuyFlag;
    public String limitBuyCount;
    public String dispatchFlag;
    public String dispatchType;
    public String buyerDispatchFlag;
    public String couponOverlapFlag;
    public String fullSubFlag;
    /**
     * Write-off time slots are three fixed fields, not a list; any slot not set stays null.
     */
    public String writeoffTimeSlot1;
    public String writeoffTimeSlot2;
    public String writeoffTimeSlot3;
    public String goodsId;
    public String advanceSaleStatus;
    public String sendDateChooseFlag;
    public String sendDateText;
    public String writeoffDateChooseFlag;
    public String writeoffDateText;
    public List<SpecListBean> specList;
    public List<SendtimeListBean> sendtimeList;
    public List<WriteofftimeListBean> writeofftimeList;
    public String orderStatusText;
    /**
     * Each spec carries its own prime, pre-sale and group pre-sale prices as text, apart from the
     * goods-level minimum prices above.
     */
    public static class SpecListBean {

        public String goodsSpecId;
        public String specName;
        public String primeCost;
        public String advanceSaleCost;
        public String advanceSaleGroupCost;
    }

    public static class SendtimeListBean {

        public String startDate;
        public String endDate;
        public String dateText;
        // 区分列表项类型：1 送货时间
        public String sendWriteoffFlag = "1";
    }

    /**
     * The "0" default is set when an instance is created; a later assignment to the field replaces
     * it.
     */
    public static class WriteofftimeListBean {

        public String startDate;
        public String endDate;
        public String dateText;
        //为了做多类型看box内部的数据类型
        public String sendWriteoffFlag = "0";
    }
}
