/*
 * Holds a goods note plus a list of seller notes, each a text paired with a time kept as a String
 * rather than a parsed date.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class SellerNoteBaen {
    /**
     * goodsNote : 商品备注
     * sellerNoteList : [{"note":"备注1","time":"2021-08-13 10:00:00"}]
     */
    public String goodsNote;

    public List<SellerNoteListBean> sellerNoteList;
    public static class SellerNoteListBean {
        /**
         * note : 备注1
         * time : 2021-08-13 10:00:00
         */
        public String note;
        public String time;
    }
}
