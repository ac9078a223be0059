package com.shop.seller.http.bean;

/**
 * The cash coupons in the seller's wallet; the server sends DataBean with a recordlist.
 */
public class DiscountMyWalletBean {

    public static class DataBean {

        public static class RecordlistBean {
            public String cost;
            public String useDescription;
            public String validDate;
            public String totalCount;
            public String platForm;
            public String useFlag;
            public String activate;
        }
    }
}
