/*
 * Holds two lists of id and title pairs, one of expense types and one of income types, each its
 * own nested class.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class TransactionTypeBean {

    public List<ExpendBean> expend;
    public List<IncomeBean> income;

    public static class ExpendBean {
        public String id;
        public String title;

    }

    public static class IncomeBean {
        public String id;
        public String title;

    }
}
