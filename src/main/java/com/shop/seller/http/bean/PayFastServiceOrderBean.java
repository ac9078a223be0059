/*
 * Holds an order payment's fields as public strings; totalPrice stays text until parsed.
 */
package com.shop.seller.http.bean;

public class PayFastServiceOrderBean {

    public String id;
    public String payType;
    public String payWay;
    public String payBody;
    public String orderId;
    public String totalPrice;

}
