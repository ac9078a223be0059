/*
 * Carries one text line plus a list of store entries, each with city, name, address, phone, logo
 * and status held as strings.
 */
package com.shop.seller.goods.http.bean;

import java.util.List;

public class AssociatedStoresBean {

    /**
     * text : 还需2个门店
     */

    public String text;
    public List<AssociatedStoresListBean> sellerInfo;

    public static class AssociatedStoresListBean {
        /**
         * shopName : 我是门店4
         * checkStatus : 2
         * relationSellerId : 2686
         * cityId : 1111
         */
        public String cityName;
        public String cityId;
        public String shopName;
        public String checkStatus;
        public String relationSellerId;
        public String shopAddress;
        public String sellerPhone;
        public String relationType;
        public String logo;
        /**
         * selected is not among the sample keys, so unless the response sends it, it starts false.
         */
        public boolean selected;
        public int platformGroupFlag;//1 0
    }
}
