/*
 * Holds a list of branch stores, each with a city, shop name, type code, display text and id, all
 * as strings.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class BranchStoreShopBean {

    public List<BranchStoreShopListBean> branchStoreShopList;

    public static class BranchStoreShopListBean {

        public String cityName;
        public String shopName;
        public String branchStoreType;
        public String text;
        public String branchStoreId;


    }
}
