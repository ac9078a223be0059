package com.shop.seller.http.bean;

/**
 * Sticky event telling the delivery recharge/payment screens how a payment ended.
 */
public class DeliverMsgBean {
    public boolean success;

    public boolean isSuccess() {
        return success;
    }
}
