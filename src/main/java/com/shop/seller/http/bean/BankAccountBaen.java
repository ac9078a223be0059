/*
 * Holds the server's list of bound cards, each with card id, bank name, holder name and logo URL.
 */
package com.shop.seller.http.bean;

import java.util.List;

/**
 * The seller's bound withdrawal bank cards.
 */
public class BankAccountBaen {
    public List<RecordlistBean> recordlist;

    public static class RecordlistBean {
        public String cardId;
        public String bankName;
        public String realName;
        public String logoUrl;
    }
}
