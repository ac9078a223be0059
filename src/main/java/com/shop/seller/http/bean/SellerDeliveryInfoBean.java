/*
 * Holds two String flags about a seller's order taking and delivery.
 */
package com.shop.seller.http.bean;

public class SellerDeliveryInfoBean {
    public String orderTakingType;
    public String deliveryFlag;
}
