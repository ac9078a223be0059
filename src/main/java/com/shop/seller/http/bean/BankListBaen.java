package com.shop.seller.http.bean;

import java.util.List;

/**
 * The seller's bank cards for the card list page; cardIdStr is the masked number to show.
 */
public class BankListBaen {
    public List<RecordlistBean> recordlist;

    public static class RecordlistBean {
        public String cardId;
        public String cardIdStr;
        public String bankName;
        public String realName;
    }
}
