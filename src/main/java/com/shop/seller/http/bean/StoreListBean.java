/*
 * Holds the list of branch stores, each only an id and a shop name.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class StoreListBean {

    public List<BranchStoreListBean> branchStoreList;

    public static class BranchStoreListBean {
        public String branchStoreId;
        public String shopName;

    }
}
