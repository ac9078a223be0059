package com.shop.seller.goods.http.bean;

/**
 * Remaining shop-recommend slots (getRecommendCount). A string on the wire, read with
 * Util.stringtoInt.
 */
public class RecommendCountBean {
    public String recommendCount;
}
