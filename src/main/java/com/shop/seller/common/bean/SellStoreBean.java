/*
 * Wraps a list of goods rows, each a ListBean with text fields and plain getters and setters. The
 * wrapper adds no logic and passes the list through by reference.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class SellStoreBean {

    /**
     * This stays null until it is set. getList returns this same list object, so callers that
     * change it also change this bean.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * The sample above shows only id, goodsName and monthlySales, and the other fields stay null
     * unless set. Every value is a String, including numeric-looking ones such as monthlySales,
     * profitMargin and distributionCost, so each needs parsing before arithmetic.
     */
    public static class ListBean {
        /**
         * id : 2c9104af636605fe01636608535d0003
         * goodsName : Orange
         * monthlySales : 10
         */
        public String goodsSellType;
        public String sellerId;
        public String goodsStatus;
        public String distributionCost;
        public String goodsId;
        public String operationFlag;
        public String goodsPresetId;
        /**
         * profitMargin is stored as text with no range check, and nothing here ties it to
         * distributionCost or any other field.
         */
        public String profitMargin;
        public String id;
        public String goodsName;
        public String goodsLogo;
        public String monthlySales;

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

        /**
         * Returns the sales figure as stored text, for example "10" in the sample, without
         * converting it or turning null into zero.
         */
        public String getMonthlySales() {
            return monthlySales;
        }

        public void setMonthlySales(String monthlySales) {
            this.monthlySales = monthlySales;
        }
    }
}
