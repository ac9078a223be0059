/*
 * Holds one page of goods parsed by Gson: the outer "list" array becomes goodsList, and each
 * element fills a GoodsInfoBean whose fields match keys by name. Most values, including counts,
 * prices and flags, are kept as strings, so callers test them as text. isGroupFlag and
 * isCashbackFlag wrap that test for two of the flags.
 */
package com.shop.seller.goods.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AllGoodsBean {
    /**
     * Without this annotation Gson would look for a key named goodsList; the response uses "list",
     * and a missing or null array leaves the field null.
     */
    @SerializedName("list")
    public List<GoodsInfoBean> goodsList;

    public static class GoodsInfoBean implements Serializable {
        /**
         * goodsId : 287
         * goodsName : 高品质红富士
         * handleFlag : 0
         * monthlySales : 1888件
         * sellCount : 4
         * currentCount : 8
         * goodsSellType : 2
         * message : 审核通过
         * buttonName : 自定义分享
         * buttonFlag : 1
         * distributionCount : 0
         * shopGoodsType : 2
         * updateDate : 2019-10-23 14:36:45
         * specCostMax : 0.10
         * specCostMin : 0.05
         * groupCostMax : 0.10
         * groupCostMin : 0.05
         * groupFlag : 1
         * minDistributionCost :
         * operationFlag : 0
         * goodsType : 11
         * selfFlag : 1
         * messageDate : 2019-10-23
         * handleMessage : 审核通过
         * id : 3292
         * goodsPresetId : 16
         * distributionGoodsId :
         * supplyFlag : 0
         * goodsStatus : 1
         * checkFlag : 1
         * checkStatus : 2
         * sellerId : 3291
         * cashbackFlag : 1
         */

        public String goodsId;
        public String goodsLogo;
        public String goodsName;
        /**
         * Starts at 1 rather than 0; Gson builds this class through its no-arg constructor, so the
         * 1 stays when the response has no handleFlag key.
         */
        public int handleFlag = 1;
        public String monthlySales;
        /**
         * Parsed as an int, so a quoted number such as "4" is accepted, but an empty or
         * non-numeric value makes parsing fail.
         */
        public int sellCount;
        public String currentCount;
        public String goodsSellType;
        public String message;
        public String buttonName;
        public String buttonFlag;
        public String shopGoodsType;
        public String updateDate;
        public String specCostMax;
        public String specCostMin;
        public String groupCostMax;
        public String groupCostMin;
        public String groupFlag;
        public String minDistributionCost;
        public String operationFlag;
        public String goodsType;
        public String selfFlag;
        public String messageDate;
        public String handleMessage;
        public String id;
        public String goodsPresetId;
        public String distributionGoodsId;
        public String supplyFlag;
        public String goodsStatus;
        public String checkFlag;
        public String checkStatus;
        public String sellerId;
        public String cashbackFlag;
        public String newGoodsCommendFlag;
        public String sellerCommendFlag;
        public String supplyMessage;
        public String supplyMessageDate;
        public boolean isChecked = false;
        public boolean onlyChangeCount;

        /**
         * True only for the exact string "1"; null, "0", "true" or " 1" all give false, and
         * isCashbackFlag applies the same test to cashbackFlag.
         */
        public boolean isGroupFlag(){
            return "1".equals(groupFlag);
        }

        public boolean isCashbackFlag(){
            return "1".equals(cashbackFlag);
        }
    }
}
