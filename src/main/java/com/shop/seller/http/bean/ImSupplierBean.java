/*
 * Holds a seller score and a list of supplier entries, each with shop name, address, logo, contact
 * numbers, open status, counts and a favourite flag. Fields are public and also have matching
 * getters and setters that only read or write the field. Only the nested ListBean implements
 * Serializable; the outer class does not.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

public class ImSupplierBean {

    /**
     * sellerScore : 0
     */

    public String sellerScore;
    /**
     * list stays null until set; there is no empty default.
     */
    public List<ListBean> list;


    /**
     * Returns the stored reference, so changes made through it also change this bean's list.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getSellerScore() {
        return sellerScore;
    }

    public void setSellerScore(String sellerScore) {
        this.sellerScore = sellerScore;
    }

    /**
     * One supplier entry; its sellerScore is per supplier and separate from the outer sellerScore.
     */
    public static class ListBean implements Serializable {
        /**
         * isCollectSupplier : false
         * shopOpenTime : 1695307803000
         * id : 1700221481031303168
         * openingStatus : 营业中
         * badRecordCount : 0
         * sourceGoodsCount : 372
         * sellerScore : 1 商家评分
         * dispatchFreeList : []
         */

        public boolean isCollectSupplier;
        /**
         * shopOpenTime is a String, so it must be parsed before any time arithmetic.
         */
        public String shopOpenTime;
        public String shopAddress;
        public String id;
        public String logo;
        public String shopName;
        public String sellerTel;
        public String openingStatus;
        public String badRecordCount;
        public String sellerPhone;
        /**
         * sourceGoodsCount is an int while badRecordCount stays a String, so the two counts are
         * read differently.
         */
        public int sourceGoodsCount;
        public String sellerScore;
        /**
         * Typed List<?>, so its elements can be read only as Object without a cast.
         */
        public List<?> dispatchFreeList;

        public String getSellerScore() {
            return sellerScore;
        }

        public void setSellerScore(String sellerScore) {
            this.sellerScore = sellerScore;
        }

        public String getSellerPhone() {
            return sellerPhone;
        }

        public void setSellerPhone(String sellerPhone) {
            this.sellerPhone = sellerPhone;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopOpenTime() {
            return shopOpenTime;
        }

        public void setShopOpenTime(String shopOpenTime) {
            this.shopOpenTime = shopOpenTime;

        }

        public String getShopAddress() {
            return shopAddress;
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
        }

        public String getBadRecordCount() {
            return badRecordCount;
        }

        public void setBadRecordCount(String badRecordCount) {
            this.badRecordCount = badRecordCount;
        }

        /**
         * For a boolean field named isCollectSupplier, the getter isIsCollectSupplier and setter
         * setIsCollectSupplier form the bean property "isCollectSupplier"; renaming either changes
         * that property name for bean-based tools.
         */
        public boolean isIsCollectSupplier() {
            return isCollectSupplier;
        }

        public void setIsCollectSupplier(boolean isCollectSupplier) {
            this.isCollectSupplier = isCollectSupplier;
        }


        public String getOpeningStatus() {
            return openingStatus;
        }

        public void setOpeningStatus(String openingStatus) {
            this.openingStatus = openingStatus;
        }

        public String getSellerTel() {
            return sellerTel;
        }

        public void setSellerTel(String sellerTel) {
            this.sellerTel = sellerTel;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getSourceGoodsCount() {
            return sourceGoodsCount;
        }

        public void setSourceGoodsCount(int sourceGoodsCount) {
            this.sourceGoodsCount = sourceGoodsCount;
        }

        public List<?> getDispatchFreeList() {
            return dispatchFreeList;
        }

        public void setDispatchFreeList(List<?> dispatchFreeList) {
            this.dispatchFreeList = dispatchFreeList;
        }
    }
}
