/*
 * Three nested levels: a goods id with points, recommend count and an isUpdate flag; then
 * distributionGoodsInfo with group, cashback and commend flags as strings; then one entry per
 * goodsDistributionSpecList element, holding supply, group, distribution and current costs as
 * strings.
 */
package com.shop.seller.goods.http.bean;

import java.util.List;

public class DistributionGoodsPriceBean {
    public String goodsId;
    public String points;
    public String recommendCount;
    public boolean isUpdate;
    public DistributionGoodsInfoBean distributionGoodsInfo;

    public static class DistributionGoodsInfoBean {

        public String groupFlag;
        public String classifyName;
        public String groupPersonCount;
        public String newGoodsCommendFlag;
        public String sellerCommendFlag;
        /**
         * shopGoodsTypeFlag is an int, while the other flags in this class are strings, so only
         * this one is compared numerically.
         */
        public int shopGoodsTypeFlag;
        public String shopGoodsType;
        public String id;
        public String cashbackFlag;
        public String sourceSellerId;
        public List<GoodsDistributionSpecListBean> goodsDistributionSpecList;

        public static class GoodsDistributionSpecListBean {
            public String goodsSpecId;
            public String specName;
            public String supplyCost;
            public String groupCost;
            public String currentCount;
            public String distributionCost;
            public String commendDistributionCost;
            public String compareFlag;
            public String currentCost;
            public String id;
        }
    }
}
