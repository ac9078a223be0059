package com.shop.seller.http.bean;

/**
 * What the server answers to start paying an order: the payment string for the pay SDK and
 * the order it pays.
 */
public class PayOrderBean {
    public String payBody;
    public String payType;
    public String orderId;
    public String totalPrice;
    public String payWay;

    public String getPayBody() {
        return payBody;
    }

    public String getPayType() {
        return payType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getPayWay() {
        return payWay;
    }
}
