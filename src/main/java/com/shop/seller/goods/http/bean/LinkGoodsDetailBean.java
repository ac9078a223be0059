/*
 * Holds one goods record under goodsInfo, with its spec list; each GoodsSpecListBean carries one
 * spec's id, name, costs, count and edit flags. Costs and counts are strings, while the cashback,
 * group, commend and edit-price flags are ints, so check each field's type before comparing. Four
 * extra images sit in img2 to img5 beside goodsLogo.
 */
package com.shop.seller.goods.http.bean;

import java.util.List;

public class LinkGoodsDetailBean {

    public GoodsInfoBean goodsInfo;

    public static class GoodsInfoBean {
        public String sellerId;
        public String goodsLogo;
        public String classifyName;
        public String goodsStatus;
        public String selfFlag;
        public String goodsId;
        public String currentCount;
        public String goodsName;
        public String supplyFlag;
        public String goodsSellType;
        public String shopGoodsType;
        public int cashbackFlag;
        public String parentId;
        public String sellCount;
        public String shopName;
        public int newGoodsCommendFlag;
        public String recommendCount;
        public String headShopGoodsType;
        public String goodsType;
        public String advanceSaleFlag;
        public String typeName;
        public String updateDate;
        public String groupCostMax;
        /**
         * groupPersonCount is an int, so an absent value reads 0 rather than null.
         */
        public int groupPersonCount;
        public int groupFlag;
        public String commendMessage;
        public int sellerCommendFlag;
        public String goodsTypeParent;
        public String id;
        public String specCostMin;
        public String specCostMax;
        public String groupCostMin;
        /**
         * editStockFlag is a string at goods level but an int in each spec, so the same key is
         * read two ways.
         */
        public String editStockFlag;
        /**
         * classifyNameEditFlag and editPriceFlag are ints; editPriceFlag also appears as an int on
         * each spec.
         */
        public int classifyNameEditFlag;
        public int editPriceFlag;
        public String goodsChainId;
        public String img2;
        public String img3;
        public String img4;
        public String img5;
        public List<GoodsSpecListBean> goodsSpecList;

        public static class GoodsSpecListBean {
            /**
             * id : 2969
             * specName : 默认
             * goodsId : 359
             * currentCost : 12
             * currentCount : 10
             * distributionCost :
             * primeCost : 10
             * compareFlag : 0
             * sellingCostMax : 10
             * sellingCostMin : 10
             * editStockFlag : 0
             * editPriceFlag : 0
             * groupCost :
             * commendDistributionCost :
             */

            public String id;
            public String specName;
            public String goodsId;
            public String currentCost;
            public String currentCount;
            /**
             * distributionCost, groupCost and commendDistributionCost are blank in the sample, so
             * they may arrive empty and need a check before parsing.
             */
            public String distributionCost;
            public String primeCost;
            public String compareFlag;
            public String sellingCostMax;
            public String sellingCostMin;
            public int editStockFlag;
            public int editPriceFlag;
            public String groupCost;
            public String commendDistributionCost;
        }
    }

}
