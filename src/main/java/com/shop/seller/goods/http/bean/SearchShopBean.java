/*
 * Holds a two-level result made only of plain public fields: a list of shops, each carrying its
 * own list of goods entries. Nothing here computes or validates, so every value stays a string
 * exactly as assigned, including counts and distance.
 */
package com.shop.seller.goods.http.bean;

import java.util.List;

public class SearchShopBean {

    public List<ListBean> list;

    public static class ListBean {

        public String openingStatus;
        public String id;
        public String logo;
        public String shopName;
        public String distance;
        public String supplyGoodsCount;
        public List<GoodsListBean> goodsList;

        public static class GoodsListBean {

            public String id;
            public String goodsId;
            public String goodsName;
            public String goodsLogo;
            public String currentCost;
            public String monthlySales;
            public String goodsStatus;
            public String distributionCost;
            public String operationFlag;
            public String profitMargin;
            public String sellerId;
            public String goodsSellType;
            public String type;
            public String specCostMin;
            public String specCostMax;
            /**
             * The goods entry has only these two booleans. They read false when never assigned,
             * while every string field beside them reads null.
             */
            public boolean isDistributorGoods;
            public boolean isCollectGoods;
        }
    }
}
