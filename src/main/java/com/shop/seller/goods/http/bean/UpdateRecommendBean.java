/*
 * Holds a single recommend count, kept as a string rather than a number.
 */
package com.shop.seller.goods.http.bean;

public class UpdateRecommendBean {

    public String recommendCount;
}
