/*
 * Wraps one page of supplier goods as a list of ListBean rows. Most row fields are public Strings
 * with read-only getters. The collect flag is the only value that also has a setter, so a shown
 * row can flip it in place after a collect or uncollect without reloading the page.
 */
package com.shop.seller.goods.http.bean;

import java.util.List;

/**
 * A page of supplier goods (marketplace, search, my collection).
 */
public class SupplierStoreBean {
    /**
     * Null when the answer carries no list, so callers must check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Numeric-looking values such as profitMargin, distributionCost, distance and monthlySales
     * stay Strings, so any sum or comparison needs parsing first.
     */
    public static class ListBean {
        public String id;
        public String goodsId;
        public String operationFlag;
        public String goodsStatus;
        public String goodsSellType;
        public String sellerId;
        public String goodsLogo;
        public String goodsName;
        public String profitMargin;
        public String distributionCost;
        public String distance;
        public String shopName;
        public String monthlySales;
        /**
         * Private, unlike the String fields, and read through isIsCollectGoods with the name as it
         * stands. setIsCollectGoods lets the list change it locally.
         */
        private boolean isCollectGoods;
        /**
         * Has a getter but no setter, so after the bean is built only the surrounding code of the
         * bean can change it.
         */
        private boolean isDistributorGoods;

        public String getId() {
            return id;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getOperationFlag() {
            return operationFlag;
        }

        public String getGoodsStatus() {
            return goodsStatus;
        }

        public String getGoodsSellType() {
            return goodsSellType;
        }

        public String getSellerId() {
            return sellerId;
        }

        public String getGoodsLogo() {
            return goodsLogo;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getProfitMargin() {
            return profitMargin;
        }

        public String getDistributionCost() {
            return distributionCost;
        }

        public String getDistance() {
            return distance;
        }

        public String getShopName() {
            return shopName;
        }

        public String getMonthlySales() {
            return monthlySales;
        }

        public boolean isIsCollectGoods() {
            return isCollectGoods;
        }

        public void setIsCollectGoods(boolean isCollectGoods) {
            this.isCollectGoods = isCollectGoods;
        }

        public boolean isIsDistributorGoods() {
            return isDistributorGoods;
        }
    }
}
