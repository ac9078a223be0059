/*
 * Holds one distributed goods item in public fields only, with no accessors and no Serializable,
 * so it is filled and read by field name. Counts and prices are strings, and isCollectGoods and
 * isCollectSupplier are booleans that default to false.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class DistributionGoodsDetailBean {
    public String id;
    public String goodsLogo;
    public String sellCount;
    public String selfFlag;
    public String specCostMax;
    public String specCostMin;
    public String shopName;
    public String newGoodsCommendFlag;
    public String recommendCount;
    public String groupPersonCount;
    public String goodsName;
    public boolean isCollectGoods;
    public String distance;
    public String groupFlag;
    public String updateDate;
    public String shopGoodsType;
    public boolean isCollectSupplier;
    public String groupCostMin;
    public String sellerId;
    public String groupCostMax;
    public String goodsType;
    public String sellerCommendFlag;
    public String goodsStatus;
    public String supplyFlag;
    public String current_count;
    public String commendMessage;
    public List<SupplierInfoBean> supplierInfo;

    public static class SupplierInfoBean {
        public String shopName;
        public String id;
        public String openingStatus;
        public String sourceGoodsCount;
        public String shopAddress;
        public String sellerPhone;
        /**
         * The wildcard element type means readers get each entry only as Object and can add
         * nothing but null, so using the rows needs a cast to a concrete type.
         */
        public List<?> dispatchFreeList;
    }

    public static class GoodsSpecListBean {
        public String id;
        public String distributionCost;
        public String currentCost;
        public String groupCost;
        public String currentCount;
        public String commendDistributionCost;
        public String specName;
        public String profitMargin;
        public String specId;
    }
}
