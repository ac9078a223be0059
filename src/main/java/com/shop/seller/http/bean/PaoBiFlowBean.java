package com.shop.seller.http.bean;

import java.util.List;

/**
 * One page of the run-coin (paobi) account flow.
 */
public class PaoBiFlowBean {
    public List<RecordlistBean> recordlist;

    public static class RecordlistBean {
        public String transactionType;
        public String transactionAccount;
        public String transactionTime;
        /**
         * Colour of the amount, as "#RRGGBB".
         */
        public String color;
    }
}
