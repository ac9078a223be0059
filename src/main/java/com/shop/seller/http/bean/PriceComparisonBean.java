package com.shop.seller.http.bean;

import java.math.BigDecimal;

/**
 * A spec's original price with its discounted (group or pre-sale) price; beans order by the
 * discounted price, so Collections.min gives the cheapest spec.
 */
public class PriceComparisonBean implements Comparable<PriceComparisonBean> {
    public String originalprice;
    public BigDecimal discountprice;

    public PriceComparisonBean(String originalprice, BigDecimal discountprice) {
        this.originalprice = originalprice;
        this.discountprice = discountprice;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public BigDecimal getDiscountprice() {
        return discountprice;
    }

    @Override
    public int compareTo(PriceComparisonBean other) {
        return discountprice.compareTo(other.discountprice);
    }
}
