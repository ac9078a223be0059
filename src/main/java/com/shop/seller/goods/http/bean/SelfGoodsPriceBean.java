/*
 * Carries one goods item with its own price and stock edit flags, plus a list of per-spec price
 * entries. All fields are public and unguarded, so callers read and write them directly.
 */
package com.shop.seller.goods.http.bean;

import java.util.List;

public class SelfGoodsPriceBean {

    public String id;
    public String goodsId;
    public String goodsName;
    public String goodsLogo;
    public String goodsSellType;
    public String updateDate;
    public String goodsPresetId;
    public String operationFlag;
    public String checkFlag;
    public String groupFlag;
    public String groupPersonCount;
    public String cashbackFlag;
    public String points;
    /**
     * editPriceFlag and editStockFlag also appear on each spec entry as separate ints. Nothing
     * links the two levels, so each holds its own value, and both read 0 when unset.
     */
    public int editPriceFlag;
    public int editStockFlag;
    public List<GoodsSpecListBean> goodsSpecList;

    public static class GoodsSpecListBean {
        /**
         * id : 1116669193014411264
         * goodsId : 1116332874521526272
         * compareFlag : 1
         * specName : 默认规格
         * primeCost : 3.00
         * currentCost : 10.00
         * distributionCost : 12.00
         * commendDistributionCost : 6.00
         * editPriceFlag : 1
         * editStockFlag : 1
         * groupCost :
         * sellingCostMax :
         * sellingCostMin :
         * currentCount : 100
         */

        public String id;
        public String goodsId;
        /**
         * compareFlag is an int, but the cost and count fields beside it are strings, so prices
         * stay text and must be parsed before any arithmetic.
         */
        public int compareFlag;
        public String specName;
        public String primeCost;
        public String currentCost;
        public String distributionCost;  // 分销价、倍率销售价
        public String commendDistributionCost;
        public int editPriceFlag;
        public int editStockFlag;
        public String groupCost;
        public String sellingCostMax;
        public String sellingCostMin;
        public String currentCount;
    }
}
