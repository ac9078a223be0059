/*
 * Holds a list of goods rows for a seller's store, each row a ListBean whose public String fields
 * also have plain getter and setter pairs. The fields and the accessors read and write the same
 * storage, so code may use either way without losing updates. No accessor validates, trims or
 * converts its value.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class SellStoreBean {
    /**
     * Also reachable through getList and setList; setList stores the given reference, so later
     * changes to that list show up here.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        public String id;
        public String goodsName;
        public String goodsLogo;
        /**
         * Monthly sales, distribution cost and profit margin are held as text, so sorting them
         * compares characters rather than amounts unless a caller parses them first.
         */
        public String monthlySales;
        public String goodsSellType;
        public String distributionCost;

        public String getGoodsSellType() {
            return goodsSellType;
        }

        public void setGoodsSellType(String goodsSellType) {
            this.goodsSellType = goodsSellType;
        }

        /**
         * An accessor may sit above the field it touches; Java resolves fields across the whole
         * class, so the order of these declarations has no effect.
         */
        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String sellerId;

        public String getGoodsStatus() {
            return goodsStatus;
        }

        public void setGoodsStatus(String goodsStatus) {
            this.goodsStatus = goodsStatus;
        }

        public String goodsStatus;

        public String getDistributionCost() {
            return distributionCost;
        }

        public void setDistributionCost(String distributionCost) {
            this.distributionCost = distributionCost;
        }

        public String goodsId;
        public String operationFlag;
        public String goodsPresetId;
        public String profitMargin;
        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getOperationFlag() {
            return operationFlag;
        }

        public void setOperationFlag(String operationFlag) {
            this.operationFlag = operationFlag;
        }

        public String getGoodsPresetId() {
            return goodsPresetId;
        }

        public void setGoodsPresetId(String goodsPresetId) {
            this.goodsPresetId = goodsPresetId;
        }

        public String getProfitMargin() {
            return profitMargin;
        }

        public void setProfitMargin(String profitMargin) {
            this.profitMargin = profitMargin;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsLogo() {
            return goodsLogo;
        }

        public void setGoodsLogo(String goodsLogo) {
            this.goodsLogo = goodsLogo;
        }

        public String getMonthlySales() {
            return monthlySales;
        }

        public void setMonthlySales(String monthlySales) {
            this.monthlySales = monthlySales;
        }
    }
}
