/*
 * Wraps a list of supplier entries plus a sellerScore of its own; each ListBean carries shop name,
 * address, phones, hours, distance, logo, score, counts and a collect flag. Fields are public and
 * mirrored by plain getters and setters that neither check nor convert values. ListBean implements
 * Serializable, so an entry can be written with Java serialization when the list it holds is
 * serializable.
 */
package com.shop.seller.goods.http.bean;

import java.io.Serializable;
import java.util.List;

public class ImSupplierBean {
    /**
     * distance : 100000013.83
     * id : 64
     * sourceGoodsCount : 1959
     * dispatchFreeList : []
     */

    public List<ListBean> list;
    /**
     * Outer score, separate from each entry's sellerScore; setting one leaves the other unchanged.
     */
    public String sellerScore;

    /**
     * Returns the held list object itself, or null when none was set.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }


    public static class ListBean implements Serializable {
        public String logo;
        /**
         * distance stays a string; the sample shows a large decimal, so callers must parse it
         * before comparing or sorting.
         */
        public String distance;
        public String id;
        public int sourceGoodsCount;
        /**
         * Declared as List<?>, so items come back untyped, and nothing but null can be added
         * through this reference.
         */
        public List<?> dispatchFreeList;
        /**
         * isCollectSupplier : true
         * sellerScore : 5
         * shopOpenTime :
         * badRecordCount : 0
         * openingStatus : 1
         */

        public boolean isCollectSupplier;
        /**
         * Per-entry score, distinct from the outer ImSupplierBean.sellerScore.
         */
        public String sellerScore;
        public String sellerPhone;
        public String shopName;
        public String shopOpenTime;
        public String shopAddress;
        public String badRecordCount;
        public String openingStatus;
        public String sellerTel;

        public boolean isCollectSupplier() {
            return isCollectSupplier;
        }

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
         * Same result as isCollectSupplier.
         */
        public boolean isIsCollectSupplier() {
            return isCollectSupplier;
        }

        /**
         * Same effect as setCollectSupplier, so either setter changes what both getters return.
         */
        public void setIsCollectSupplier(boolean collectSupplier) {
            isCollectSupplier = collectSupplier;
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

        public List<?> getDispatchFreeList() {
            return dispatchFreeList;
        }

        /**
         * Keeps the given list without copying, so the caller and this entry share it.
         */
        public void setDispatchFreeList(List<?> dispatchFreeList) {
            this.dispatchFreeList = dispatchFreeList;
        }
    }

    /**
     * Reads the outer score only; each entry's score is reached through getList().
     */
    public String getSellerScore() {
        return sellerScore;
    }

    public void setSellerScore(String sellerScore) {
        this.sellerScore = sellerScore;
    }
}
