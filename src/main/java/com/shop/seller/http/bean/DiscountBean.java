package com.shop.seller.http.bean;

/**
 * Coupons usable on a 365 delivery order; the server sends a list of DataBean.
 */
public class DiscountBean {

    public static class DataBean {
        public String id;
        public String discountValue;
        public String discountCost;
        public String description1;
        public String description2;
        public String validDate;
        public String num;
        public String platForm;
        public String useFlag;
        public String activate;
    }
}
