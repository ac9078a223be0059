/*
 * Wraps a list of store goods entries and exposes the same values both as public fields and
 * through getter and setter pairs. Each setter writes its field directly, so a change made one way
 * is seen the other way.
 */
package com.shop.seller.goods.http.bean;

import java.util.List;

public class SellStoreBean {

    public List<ListBean> list;

    /**
     * Returns the stored list reference itself, so a caller that adds or removes entries changes
     * this bean's list.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the given reference as is. A null is accepted, and later reads then return null.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Each of the thirteen string fields has a getter and setter pair that only reads or writes
     * the field. They do no checks or conversion, so costs, margins and sales counts stay as text.
     */
    public static class ListBean {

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
        public String goodsPresetId;

        /**
         * Returns the raw cost string, and turning it into a number is left to the caller.
         */
        public String getCurrentCost() {
            return currentCost;
        }

        public void setCurrentCost(String currentCost) {
            this.currentCost = currentCost;
        }

        public String getGoodsSellType() {
            return goodsSellType;
        }

        public void setGoodsSellType(String goodsSellType) {
            this.goodsSellType = goodsSellType;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getGoodsStatus() {
            return goodsStatus;
        }

        /**
         * The status is stored without being checked against any fixed set of values.
         */
        public void setGoodsStatus(String goodsStatus) {
            this.goodsStatus = goodsStatus;
        }

        public String getDistributionCost() {
            return distributionCost;
        }

        public void setDistributionCost(String distributionCost) {
            this.distributionCost = distributionCost;
        }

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

        /**
         * The profit margin is held as its own string. It is not derived from currentCost or
         * distributionCost anywhere in this class.
         */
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
