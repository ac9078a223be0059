/*
 * Holds the specs and dispatch types offered for an advance sale, each entry carrying its own
 * selection flag. The two lists are independent, so choosing a spec has no effect on the dispatch
 * type flags.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class AdvanceSaleSelectBean {


    public List<SpecListBean> specList;
    public List<DispatchTypeListBean> dispatchTypeList;

    /**
     * One spec option, identified by specId, with specName shown to the user.
     */
    public static class SpecListBean {
        /**
         * specId : 1
         * specName : 一次性
         * isSelect : 0
         */

        public String specId;
        public String specName;
        public boolean isSelect;
    }

    /**
     * One dispatch type option, identified by dictId, with dictName as its label.
     */
    public static class DispatchTypeListBean {
        /**
         * dictName : 物流配送
         * isSelect : 0
         * dictId : 5
         */

        public String dictName;
        public boolean isSelect;
        public String dictId;
    }


}
