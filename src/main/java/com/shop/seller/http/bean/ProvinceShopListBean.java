/*
 * Holds a three-level tree of provinces containing cities containing branch stores, plus two
 * top-level flags. Every level implements Serializable, so the whole tree can be serialized
 * together. Counts, checked marks and states are all strings.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

public class ProvinceShopListBean implements Serializable {

    public String franchiseFlag;
    public String directFlag;
    public List<ProvinceListBean> provinceList;

    public static class ProvinceListBean implements Serializable {

        public String provinceCode;
        public String provinceName;
        public String num;
        public List<CityListBean> cityList;

        public static class CityListBean implements Serializable {

            public String cityCode;
            public String cityName;
            public String num;
            /**
             * checked is a String, not a boolean; nothing here updates it from the stores' own
             * checked values, so parent and child marks can differ.
             */
            public String checked;
            public String state;//  0不可编辑 1可编辑
            public List<BranchStoreListBean> branchStoreList;

            public static class BranchStoreListBean implements Serializable {

                public String branchStoreId;
                public String shopName;
                public String branchStoreType;
                public String provinceCode;
                public String cityCode;
                public String checked;
                public String state;//  0不可编辑 1可编辑
            }
        }
    }
}
