/*
 * Wraps a list of distributor entries, each a ListBean with shop name, address, phones, hours,
 * score, distance, logo, counts and a collect flag. Every field is public and also has a plain
 * getter and setter that neither checks nor converts, so direct access and accessor give the same
 * value. ListBean implements Serializable, so a whole entry can be written with Java serialization
 * as long as the list it holds is serializable.
 */
package com.shop.seller.goods.http.bean;

import java.io.Serializable;
import java.util.List;

public class ImDistrbutorBean {
    /**
     * id : 59
     * sourceGoodsCount : 34
     * dispatchFreeList : []
     */

    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up here.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        public String logo;
        public String id;
        /**
         * sourceGoodsCount is an int, while score, distance and bad-record count stay strings, so
         * only this count can be used in arithmetic without parsing.
         */
        public int sourceGoodsCount;
        public List<String> dispatchFreeList;

        /**
         * headquartersFlag : 0
         * isCollectSupplier : true
         * distance : 1.64
         * sellerScore : 2
         * shopOpenTime : 9:00~21:00
         * shopAddress : 南京南站
         * badRecordCount : 0
         * openingStatus : 2
         */
        public int headquartersFlag;
        /**
         * Because the field is named isCollectSupplier, two accessor pairs exist below,
         * isCollectSupplier/setCollectSupplier and isIsCollectSupplier/setIsCollectSupplier, and
         * all four act on this one field.
         */
        public boolean isCollectSupplier;
        /**
         * distance stays a string; the sample holds a decimal value, so callers must parse it
         * before comparing or sorting.
         */
        public String distance;
        public String sellerScore;
        public String sellerPhone;
        public String shopName;
        public String shopOpenTime;
        public String shopAddress;
        public String badRecordCount;
        public String openingStatus;
        public String sellerTel;

        public int getHeadquartersFlag() {
            return headquartersFlag;
        }

        public void setHeadquartersFlag(int headquartersFlag) {
            this.headquartersFlag = headquartersFlag;
        }

        /**
         * Reads the same field as isIsCollectSupplier.
         */
        public boolean isCollectSupplier() {
            return isCollectSupplier;
        }

        /**
         * Writes the same field as setIsCollectSupplier, so either setter changes what both
         * getters return.
         */
        public void setCollectSupplier(boolean collectSupplier) {
            isCollectSupplier = collectSupplier;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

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
         * Duplicate of isCollectSupplier, named after the field itself.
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

        /**
         * Returns 0 when no count was set, since the field is a primitive int.
         */
        public int getSourceGoodsCount() {
            return sourceGoodsCount;
        }

        public void setSourceGoodsCount(int sourceGoodsCount) {
            this.sourceGoodsCount = sourceGoodsCount;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this entry; returns
         * null when it was never set.
         */
        public List<String> getDispatchFreeList() {
            return dispatchFreeList;
        }

        /**
         * Stores the given list without copying, so the caller and this entry share it.
         */
        public void setDispatchFreeList(List<String> dispatchFreeList) {
            this.dispatchFreeList = dispatchFreeList;
        }
    }
}
